package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import g4.p_2;

import app.saga.fragment.n_2;

/**
 * Client for the identity credential saving service.
 */
public final class CredentialSavingClient extends com.google.android.gms.common.internal.a_2 {
    /**
     * p() returns this same Bundle on every call, so anything put into it persists across calls.
     */
    public final Bundle extras = new Bundle();

    public CredentialSavingClient(Context context, Looper looper,
                                  p_2 gmsClientSettings,
                                  n_2 connectionCallbacks,
                                  n_2 onConnectionFailedListener) {
        super(context, looper, 223, gmsClientSettings, connectionCallbacks, onConnectionFailedListener, 0);
    }

    @Override
    public final int d() { return 17895000; }

    /**
     * Returns null for a null binder.
     */
    @Override
    public final IInterface n(IBinder binder) {
        if (binder == null) return null;
        // An in-process ServiceProxy is reused. Any other binder is wrapped in a
        // new one. The descriptor used here must stay identical to r() and to the lookup string.
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ICredentialSavingService");
        if (iface instanceof ServiceProxy) return (ServiceProxy) iface;
        return new ServiceProxy(binder, "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService", 1);
    }

    @Override
    public final com.google.android.gms.common.Feature[] o() {
        return IdentityFeatures.ALL;
    }

    @Override
    public final Bundle p() { return extras; }

    @Override
    public final String r() { return "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService"; }

    @Override
    public final String s() {
        return "com.google.android.gms.auth.api.identity.service.credentialsaving.START";
    }

    @Override
    public final boolean t() { return true; }

    @Override
    public final boolean u() { return true; }
}
