package c5;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

/** Thin stand-in under the obfuscated name c5.c_2: Iterable.asSequence. */
public final class c_2 implements Sequence {
    private final Sequence sequence;

    public c_2(int kind, Iterable items) {
        this.sequence = CollectionsKt.asSequence(items);
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
