package app.share;

/** Stand-in for the age-signals result: the shared age range (bounds may be null). */
public final class ShareRange {
    public final Object lower;
    public final Object upper;

    public ShareRange(Object lower, Object upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
