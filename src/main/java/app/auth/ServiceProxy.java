package app.auth;

import android.os.IBinder;

/**
 * Binder proxy for the identity sign-in service.
 */
public final class ServiceProxy extends com.google.android.gms.internal.play_billing.e_2 {

    /**
     * Forwards binder, descriptor and code to e_2 unchanged.
     */
    public ServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
