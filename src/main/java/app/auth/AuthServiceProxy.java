package app.auth;

import android.os.IBinder;

/**
 * Binder proxy for an auth service interface.
 */
public final class AuthServiceProxy extends com.google.android.gms.internal.play_billing.e_2 {

    /**
     * Forwards binder, descriptor and code to e_2 unchanged.
     */
    public AuthServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
