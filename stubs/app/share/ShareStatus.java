package app.share;

/** Stand-in for the age-signals access-request result: its code. */
public final class ShareStatus {
    public final Integer code;

    public ShareStatus(Integer code) {
        this.code = code;
    }
}
