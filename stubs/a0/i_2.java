package a0;

/** Stand-in for the datatransport TransportScheduleCallback (obfuscated a0.i_2): type only. */
public interface i_2 {
}
