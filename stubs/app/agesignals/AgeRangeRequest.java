package app.agesignals;

/** Stand-in for the age-signals request for the shared age range: its type. */
public final class AgeRangeRequest {
    public final int type;

    public AgeRangeRequest(int type) {
        this.type = type;
    }
}
