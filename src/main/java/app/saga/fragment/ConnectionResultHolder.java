package app.saga.fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Pairs a connection result with an int code; neither field changes after construction.
 */
public final class ConnectionResultHolder {
    public final ConnectionResult connectionResult;
    public final int code;

    public ConnectionResultHolder(ConnectionResult connectionResult, int code) {
        Preconditions.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.code = code;
    }
}
