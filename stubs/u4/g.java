package u4;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Thin stand-in under the obfuscated name u4.g: CollectionsKt.getLastIndex. */
public final class g {
    public static int y(List list) {
        return CollectionsKt.getLastIndex(list);
    }
}
