package androidx.emoji2.text;

import java.util.concurrent.Executor;

/** Stand-in for emoji2's FontRequestEmojiCompatConfig (emoji2 is not on the class path): its metadata loader. */
public class FontRequestEmojiCompatConfig {
    public FontRequestMetadataLoader metadataLoader;

    /** FontRequestEmojiCompatConfig.FontRequestMetadataLoader: its lock, its executor, load. */
    public abstract static class FontRequestMetadataLoader {
        public final Object lock = new Object();
        public Executor executor;

        public abstract void load(EmojiCompatInitializer.BackgroundDefaultLoader.LoaderCallback callback);
    }
}
