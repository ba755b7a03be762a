package u4;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Thin stand-in under the obfuscated name u4.n_2: the kotlin empty list. */
public final class n_2 {
    public static final List c = CollectionsKt.emptyList();
}
