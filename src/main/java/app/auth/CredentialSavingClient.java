package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.gms.ConnectionListener;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client for the identity credential saving service.
 */
public final class CredentialSavingClient extends GmsClient {
    /**
     * getGetServiceRequestExtraArgs() returns this same Bundle on every call, so anything put into
     * it persists across calls.
     */
    public final Bundle extras = new Bundle();

    public CredentialSavingClient(Context context, Looper looper,
                                  ClientSettings gmsClientSettings,
                                  ConnectionListener connectionCallbacks,
                                  ConnectionListener onConnectionFailedListener) {
        super(context, looper, 223, gmsClientSettings, connectionCallbacks, onConnectionFailedListener, 0);
    }

    @Override
    public final int getMinApkVersion() { return 17895000; }

    /**
     * Returns null for a null binder.
     */
    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        if (binder == null) return null;
        // An in-process ServiceProxy is reused. Any other binder is wrapped in a
        // new one. The descriptor used here must stay identical to getServiceDescriptor() and to the
        // lookup string.
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ICredentialSavingService");
        if (iface instanceof ServiceProxy) return (ServiceProxy) iface;
        return new ServiceProxy(binder, "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService", 1);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return IdentityFeatures.ALL;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() { return extras; }

    @Override
    public final String getServiceDescriptor() { return "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService"; }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.identity.service.credentialsaving.START";
    }

    @Override
    public final boolean getUseDynamicLookup() { return true; }

    @Override
    public final boolean usesClientTelemetry() { return true; }
}
