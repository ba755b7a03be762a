package app.imports;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Set;

public final class HeaderPrefixPredicate extends Lambda<Boolean> implements Function1<String, Boolean> {
    // Both variants behave the same way.
    public final int variant;
    public final Set<String> prefixes;

    public HeaderPrefixPredicate(Set<String> prefixes, int variant) {
        super(1);
        this.variant = variant;
        this.prefixes = prefixes;
    }

    // True when the line starts with one of the prefixes followed by ':', ignoring case.
    @Override
    public final Boolean invoke(String line) {
        Intrinsics.checkNotNullParameter(line, "line");
        // An empty set matches no line.
        if (prefixes != null && prefixes.isEmpty())
            return false;

        // Returns at the first match, so the order of the set never changes the result.
        for (String prefix : prefixes) {
            // The colon is part of the tested text, so a prefix alone without ':' is not enough.
            if (StringsKt.startsWith(line, prefix + ":", true))
                return true;
        }
        return false;
    }
}
