package u4;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Thin stand-in under the obfuscated name u4.f_2: hands on to kotlin.collections.CollectionsKt. */
public final class f_2 {
    public static String B(Iterable items, CharSequence separator, Object prefix, int defaultsMask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }

    public static List C(Collection items) {
        return CollectionsKt.toList(items);
    }
}
