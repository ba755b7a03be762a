package u4;

import java.util.Set;

import kotlin.collections.ArraysKt;

/** Thin stand-in under the obfuscated name u4.e_2: hands on to kotlin.collections.ArraysKt. */
public final class e_2 {
    public static String q(int defaultsMask, Object[] array) {
        return ArraysKt.joinToString(array, ", ", "", "", -1, "...", null);
    }

    public static Set r(Object[] array) {
        return ArraysKt.toSet(array);
    }
}
