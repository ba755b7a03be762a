package play.account;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for the Play services exception carrying a connection result (library internals): a bind intent that could not be built. */
public final class ConnectionResultException extends Exception {
    public final ConnectionResult connectionResult;

    public ConnectionResultException(ConnectionResult connectionResult) {
        this.connectionResult = connectionResult;
    }
}
