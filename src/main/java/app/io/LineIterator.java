/*
 * Lazily yields the lines of the BufferedReader held in a SwitchableIterable's value, keeping one
 * read-ahead line in pendingLine so hasNext can be called any number of times without consuming
 * input. The exhausted flag latches at end of input, so the reader is never read again after
 * readLine has returned null.
 */
package app.io;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

/** Iterator over the lines of a BufferedReader. */
public final class LineIterator implements Iterator {
    public final SwitchableIterable source;
    public boolean exhausted;
    public String pendingLine;

    public LineIterator(SwitchableIterable source) {
        super();
        this.source = source;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String result = this.pendingLine;
        this.pendingLine = null;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public final boolean hasNext() {
        try {
            // A read happens only when no line is buffered and end of input has not been seen;
            // next then hands out the buffered line and clears it.
            if (this.pendingLine == null && !this.exhausted && (this.pendingLine = ((BufferedReader) this.source.value).readLine()) == null) {
                this.exhausted = true;
            }
            return this.pendingLine != null;
        } catch (Throwable error) {
            // An IOException from readLine leaves here unchecked, through rethrow, instead of
            // being wrapped.
            throw rethrow(error);
        }
    }

    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
