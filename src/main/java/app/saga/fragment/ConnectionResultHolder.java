package app.saga.fragment;

import com.google.android.gms.common.internal.Preconditions;

import info.StatusInfo;

/**
 * Pairs a connection result with an int code; neither field changes after construction.
 */
public final class ConnectionResultHolder {
    public final StatusInfo connectionResult;
    public final int code;

    public ConnectionResultHolder(StatusInfo connectionResult, int code) {
        Preconditions.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.code = code;
    }
}
