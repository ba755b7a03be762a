package m5;

import java.util.List;

import kotlin.text.StringsKt;

/** Thin stand-in under the obfuscated name m5.d_2: hands on to kotlin.text.StringsKt. */
public final class d_2 {
    public static CharSequence C0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static List x0(CharSequence text, String[] delimiters, int limit) {
        return StringsKt.split(text, delimiters, false, limit);
    }

    public static String z0(String text, char delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }
}
