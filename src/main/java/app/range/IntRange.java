/*
 * Inclusive integer range over first..last, built on IntProgression. It is empty whenever first
 * exceeds last, and all empty ranges compare equal; EMPTY is 1..0.
 */
package app.range;

public final class IntRange extends IntProgression {

    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int startValue, int endValue, int stepValue) {
        super(startValue, endValue, stepValue);
    }

    @Override public final boolean equals(Object object) {
        if (!(object instanceof IntRange)) return false;
        // Two empty ranges are equal regardless of their bounds
        if (!isEmpty() || !((IntRange) object).isEmpty()) {
            IntProgression other = (IntProgression) object;
            if (!(first == other.first) || !(last == other.last)) return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        // For example, 2..5 hashes to 2*31+5 = 67. Every empty range returns -1, which keeps
        // hashing consistent with equals.
        if (!isEmpty()) return (first * 31) + last;
        return -1;
    }

    /**
     * The step is not consulted, so 5..3 is empty.
     */
    @Override public final boolean isEmpty() {
        return first > last;
    }

    @Override public final String toString() {
        return first + ".." + last;
    }

}
