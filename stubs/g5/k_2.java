package g5;

import kotlin.jvm.internal.TypeIntrinsics;

/** Thin stand-in under the obfuscated name g5.k_2: TypeIntrinsics check for a two-argument function. */
public final class k_2 {
    public static Object a(Object function) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
    }
}
