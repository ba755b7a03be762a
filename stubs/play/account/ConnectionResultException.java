package play.account;

import info.StatusInfo;

/** Stand-in for the Play services exception carrying a connection result (library internals): a bind intent that could not be built. */
public final class ConnectionResultException extends Exception {
    public final StatusInfo connectionResult;

    public ConnectionResultException(StatusInfo connectionResult) {
        this.connectionResult = connectionResult;
    }
}
