package b4;

/** Stand-in for a Play services pending-result internal (obfuscated b4.b_2, unknown role): type only. */
public final class b_2 {
}
