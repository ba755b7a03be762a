package play.account;

/** Stand-in for the Play services bind configuration (library internals): the service action and package. */
public final class ConnectionRequest {
    public final String action;
    public final String packageName;

    public ConnectionRequest(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }
}
