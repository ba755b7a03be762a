package f2;

/** Stand-in for the datatransport TransportBackend (obfuscated f2.e_2, transport-runtime is not used): type only. */
public interface e_2 {
}
