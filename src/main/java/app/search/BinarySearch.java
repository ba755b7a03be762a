package app.search;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds shared empty arrays and binary searches over the first size elements of a sorted array.
 */
public abstract class BinarySearch {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Returns the index of value within the first size elements, or the complement of its insertion point
    public static final int searchInt(int size, int value, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // Unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // The complement is always negative, so insertion point 0 becomes -1 and cannot be
        // mistaken for a found index.
        return ~low;
    }

    public static final int searchLong(long[] array, int size, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }
}
