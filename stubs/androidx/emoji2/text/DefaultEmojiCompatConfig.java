package androidx.emoji2.text;

import android.content.Context;

/** Stand-in for emoji2's DefaultEmojiCompatConfig (emoji2 is not on the class path): no font provider here, so create answers null. */
public final class DefaultEmojiCompatConfig {
    public static FontRequestEmojiCompatConfig create(Context context) {
        return null;
    }
}
