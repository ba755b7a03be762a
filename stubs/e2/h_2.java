package e2;

/** Stand-in for the datatransport EventInternal (obfuscated e2.h_2, transport-runtime is not used): type only. */
public class h_2 {
}
