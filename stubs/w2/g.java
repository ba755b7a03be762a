package w2;

import android.content.Context;

/** Stand-in for EmojiCompatInitializer.BackgroundDefaultLoader (emoji2 is not on the class path): its context a. */
public final class g {
    public final Context a;

    public g(Context a) {
        this.a = a;
    }
}
