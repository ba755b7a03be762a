package listener;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for the Play services OnConnectionFailedListener (library internals). */
public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult result);
}
