package app.oneway;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.auth.ServiceProxy;

/**
 * Stand-in for the Play services telemetry client (library internals): a GmsClient whose service
 * is a ServiceProxy for the descriptor and start action it is given.
 */
public final class OneWayClient extends com.google.android.gms.common.internal.a_2 {
    public final String descriptor;
    public final String action;

    public OneWayClient(Context context, Looper looper, String descriptor, String action) {
        super(context, looper, 0, null, null, null, 0);
        this.descriptor = descriptor;
        this.action = action;
    }

    @Override
    public IInterface n(IBinder binder) {
        return binder == null ? null : new ServiceProxy(binder, descriptor, 1);
    }

    @Override
    public String r() {
        return descriptor;
    }

    @Override
    public String s() {
        return action;
    }
}
