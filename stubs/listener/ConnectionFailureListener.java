package listener;

import info.StatusInfo;

/** Stand-in for the Play services OnConnectionFailedListener (library internals). */
public interface ConnectionFailureListener {
    void onConnectionFailed(StatusInfo result);
}
