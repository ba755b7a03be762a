package app.agesignals;

/** Stand-in for the age-signals access-request result: its code. */
public final class AccessStatus {
    public final Integer code;

    public AccessStatus(Integer code) {
        this.code = code;
    }
}
