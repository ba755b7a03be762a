package l5;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Thin stand-in under the obfuscated name l5.e_2: the two steps of Sequence.toList. */
public final class e_2 {
    public static List l0(Sequence sequence) {
        return SequencesKt.toMutableList(sequence);
    }

    public static List m0(List list) {
        return CollectionsKt.toList(list);
    }
}
