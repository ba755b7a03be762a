package t4;

/** Thin stand-in under the obfuscated name t4.g: kotlin.Unit. */
public final class g {
    public static final Object a = kotlin.Unit.INSTANCE;
}
