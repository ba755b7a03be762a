package androidx.emoji2.text;

/** Stand-in for emoji2's EmojiCompat (emoji2 is not on the class path): its loader callback type. */
public class EmojiCompat {
    /** EmojiCompat.MetadataRepoLoaderCallback: the failure hook. */
    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onFailed(Throwable throwable);
    }
}
