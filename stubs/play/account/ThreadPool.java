package play.account;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for the Play services exception carrying a connection result (library internals); despite its name, not a pool. */
public final class ThreadPool extends Exception {
    public final ConnectionResult connectionResult;

    public ThreadPool(ConnectionResult connectionResult) {
        this.connectionResult = connectionResult;
    }
}
