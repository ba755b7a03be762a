package l5;

import kotlin.sequences.Sequence;

/** Thin stand-in under the obfuscated name l5.d_2: kotlin.sequences.Sequence. */
public interface d_2 extends Sequence {
}
