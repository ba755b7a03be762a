package app.client;

/** Stand-in for the billing result (BillingResult): the response code. */
public final class ConnectionResult {
    public final int code;

    public ConnectionResult(int code) {
        this.code = code;
    }
}
