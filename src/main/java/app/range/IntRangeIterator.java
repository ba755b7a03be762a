/*
 * Iterates from a start value toward an inclusive end by a signed step, yielding boxed values
 * through next or raw ints through nextInt.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator {

    public final int step;
    public final int end;
    public boolean hasRemaining;
    public int nextValue;

    public IntRangeIterator(int startValue, int endValue, int stepValue) {
        this.step = stepValue;
        this.end = endValue;
        // The range is empty when start lies past end in the step's direction. For example, (5, 3,
        // 1) gives false, and nextValue is set to 3.
        this.hasRemaining = stepValue > 0 ? startValue <= endValue : startValue >= endValue;
        this.nextValue = this.hasRemaining ? startValue : endValue;
    }

    @Override public final boolean hasNext() {
        return this.hasRemaining;
    }
    @Override public final Object next() {
        return Integer.valueOf(nextInt());
    }

    public final int nextInt() {
        int value = this.nextValue;
        // The end is yielded once and then clears hasRemaining. The end must be a whole number of
        // steps from start; for example, 1, 5, 2 yields 1, 3, 5.
        if (value == this.end) {
            // Once exhausted or empty, nextValue equals end, so any further call throws.
            if (!this.hasRemaining) throw new NoSuchElementException();

            this.hasRemaining = false;
            return value;
        } else {
            this.nextValue = this.step + value;
            return value;
        }
    }

    @Override public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
