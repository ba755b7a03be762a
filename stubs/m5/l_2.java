package m5;

import kotlin.text.StringsKt;

/** Thin stand-in under the obfuscated name m5.l_2: hands on to kotlin.text.StringsKt. */
public final class l_2 {
    public static boolean m0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean p0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
