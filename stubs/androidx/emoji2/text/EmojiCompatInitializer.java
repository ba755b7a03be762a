package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/** Stand-in for emoji2's EmojiCompatInitializer (emoji2 is not on the class path): its background loader. */
public class EmojiCompatInitializer {
    /** EmojiCompatInitializer.BackgroundDefaultLoader: its context. */
    public static final class BackgroundDefaultLoader {
        public final Context context;

        public BackgroundDefaultLoader(Context context) {
            this.context = context;
        }

        /** The callback the background load gives the metadata loader (an anonymous class in emoji2; it hands the result on): inert. */
        public static final class LoaderCallback {
            public LoaderCallback(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
            }
        }
    }
}
