package app.auth;

import android.os.IBinder;

/**
 * Binder proxy for the identity sign-in service.
 */
public final class ServiceProxy extends app.binder.BaseProxy {

    /**
     * Forwards binder, descriptor and code to BaseProxy unchanged.
     */
    public ServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
