package app.request;

/** Stand-in for an age-signals request: its type. */
public final class ShareRequest {
    public final int type;

    public ShareRequest(int type) {
        this.type = type;
    }
}
