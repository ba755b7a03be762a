package collections;

import kotlin.collections.ArraysKt;

/** Thin stand-in for ArraysKt.joinToString with its defaults (log text). */
public final class ArrayExtensions {
    public static String take(int defaultsMask, Object[] array) {
        return ArraysKt.joinToString(array, ", ", "", "", -1, "...", null);
    }
}
