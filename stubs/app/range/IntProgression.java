package app.range;

/** Stand-in for kotlin.ranges.IntProgression (its constructor is not public): the bounds of a step-1 range. */
public class IntProgression {
    public final int first;
    public final int last;

    public IntProgression(int start, int endInclusive, int step) {
        this.first = start;
        this.last = endInclusive;
    }

    public boolean isEmpty() {
        return first > last;
    }
}
