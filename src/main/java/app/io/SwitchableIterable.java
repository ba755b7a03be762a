package app.io;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

/**
 * Iterable whose iterator depends on the kind: the lines of a BufferedReader,
 * a wrapped Iterator, or the iterator of a List.
 */
public final class SwitchableIterable implements Sequence {
    public final int kind;
    public final Object value;

    public SwitchableIterable(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 needs a BufferedReader value, kind 1 an Iterator, and any other kind a List.
        switch (this.kind) {
            case 0: return new LineIterator(this);
            // Every call returns the same Iterator, so kind 1 can be walked only once.
            case 1: return (Iterator) this.value;
            default: return ((List) this.value).iterator();
        }
    }
}
