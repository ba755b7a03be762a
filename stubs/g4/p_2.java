package g4;

/** Stand-in for the Play services client settings (obfuscated g4.p_2, library internals): type only. */
public final class p_2 {
}
