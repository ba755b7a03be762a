package app.agesignals;

/** Stand-in for the age-signals result: the shared age range (bounds may be null). */
public final class AgeRange {
    public final Object lower;
    public final Object upper;

    public AgeRange(Object lower, Object upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
