package r0;

/** Stand-in for the Play services API exception mapper (obfuscated r0.e_2): type with its int constructor. */
public final class e_2 {
    public e_2(int kind) {
    }
}
