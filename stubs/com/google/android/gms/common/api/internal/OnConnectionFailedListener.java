package com.google.android.gms.common.api.internal;

import info.StatusInfo;

/** Stand-in for the Play services OnConnectionFailedListener (library internals). */
public interface OnConnectionFailedListener {
    void onConnectionFailed(StatusInfo result);
}
