package g5;

/** Thin stand-in under the obfuscated name g5.h_2: a Ref.ObjectRef holder (the real one is final). */
public final class h_2 {
    public Object c;
}
