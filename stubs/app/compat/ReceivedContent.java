package app.compat;

/** Stand-in for androidx ContentInfoCompat: holds its content provider. */
public final class ReceivedContent {
    public final ContentInfoProvider provider;

    public ReceivedContent(ContentInfoProvider provider) {
        this.provider = provider;
    }
}
