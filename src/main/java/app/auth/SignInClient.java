package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import g4.p_2;

import app.saga.fragment.n_2;

/**
 * Client for the identity sign-in service.
 */
public final class SignInClient extends com.google.android.gms.common.internal.a_2 {
    /**
     * p() returns this same Bundle on every call, so anything put into it persists across calls.
     */
    public final Bundle extras = new Bundle();

    public SignInClient(Context context, Looper looper,
                        p_2 gmsClientSettings,
                        n_2 connectionCallbacks,
                        n_2 onConnectionFailedListener) {
        super(context, looper, 212, gmsClientSettings, connectionCallbacks, onConnectionFailedListener, 0);
    }

    @Override
    public final int d() { return 17895000; }

    /**
     * Returns null for a null binder.
     */
    @Override
    public final IInterface n(IBinder binder) {
        if (binder == null) return null;
        // An in-process ServiceProxy is reused. Any other binder is wrapped in a new proxy, and
        // the descriptor must match r().
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ISignInService");
        if (iface instanceof ServiceProxy) return (ServiceProxy) iface;
        return new ServiceProxy(binder, "com.google.android.gms.auth.api.identity.internal.ISignInService", 1);
    }

    @Override
    public final com.google.android.gms.common.Feature[] o() {
        return IdentityFeatures.ALL;
    }

    @Override
    public final Bundle p() { return extras; }

    @Override
    public final String r() { return "com.google.android.gms.auth.api.identity.internal.ISignInService"; }

    @Override
    public final String s() {
        return "com.google.android.gms.auth.api.identity.service.signin.START";
    }

    @Override
    public final boolean t() { return true; }

    @Override
    public final boolean u() { return true; }
}
