package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for the Play services OnConnectionFailedListener (library internals). */
public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
