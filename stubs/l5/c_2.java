package l5;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Thin stand-in under the obfuscated name l5.c_2: SequencesKt.map. */
public final class c_2 implements Sequence {
    private final Sequence sequence;

    public c_2(Sequence source, Function1 transform) {
        this.sequence = SequencesKt.map(source, transform);
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
