package app.gms;

import app.tasks2.ConnectionCallbacks;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/** Stand-in for the Play services connection callbacks and failure listener in one type (library internals). */
public interface ConnectionListener extends ConnectionCallbacks, OnConnectionFailedListener {
}
