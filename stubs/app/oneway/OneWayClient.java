package app.oneway;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.auth.ServiceProxy;

import com.google.android.gms.common.internal.GmsClient;

/**
 * Stand-in for the Play services telemetry client (library internals): a GmsClient whose service
 * is a ServiceProxy for the descriptor and start action it is given.
 */
public final class OneWayClient extends GmsClient {
    public final String descriptor;
    public final String action;

    public OneWayClient(Context context, Looper looper, String descriptor, String action) {
        super(context, looper, 0, null, null, null, 0);
        this.descriptor = descriptor;
        this.action = action;
    }

    @Override
    public IInterface createServiceInterface(IBinder binder) {
        return binder == null ? null : new ServiceProxy(binder, descriptor, 1);
    }

    @Override
    public String getServiceDescriptor() {
        return descriptor;
    }

    @Override
    public String getStartServiceAction() {
        return action;
    }
}
