/*
 * Function object that trims leading and trailing whitespace from a string, exposed as two shared
 * one-argument instances.
 */
package app.imports;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class TrimStringFunction extends Lambda<String> implements Function1<String, String> {
    /**
     * TRIM and TRIM_COPY differ only in their variant number.
     */
    public static final TrimStringFunction TRIM = new TrimStringFunction(1, 0);
    public static final TrimStringFunction TRIM_COPY = new TrimStringFunction(1, 1);

    // Both variants behave the same way.
    public final int variant;

    public TrimStringFunction(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final String invoke(String line) {
        Intrinsics.checkNotNullParameter(line, "it");
        // Kotlin trim drops characters for which isWhitespace is true, so "  BEGIN:VCARD \r" gives
        // "BEGIN:VCARD"; toString turns the CharSequence into a String.
        return StringsKt.trim(line).toString();
    }
}
