package g5;

import kotlin.jvm.internal.Lambda;

/** Thin stand-in under the obfuscated name g5.f_2: kotlin.jvm.internal.Lambda. */
public abstract class f_2 extends Lambda {
    public f_2(int arity) {
        super(arity);
    }
}
