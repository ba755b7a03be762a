package app.auth;

import android.os.IBinder;

/**
 * Binder proxy for an auth service interface.
 */
public final class AuthServiceProxy extends app.binder.BaseProxy {

    /**
     * Forwards binder, descriptor and code to BaseProxy unchanged.
     */
    public AuthServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
