package com.google.android.gms.common.api.internal;

/** Stand-in for the Play services RemoteCall (library internals): runs a call on a client, completing the sink. */
public interface RemoteCall {
    void accept(Object client, Object sink);
}
