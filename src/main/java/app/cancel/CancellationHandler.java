package app.cancel;

import android.os.CancellationSignal;

import app.signal.CancellationRegistry;

import f5.a_2;
import f5.p_2;

import g5.e_2;
import g5.f_2;

import java.util.Set;

import t4.g;

public final class CancellationHandler extends f_2 implements p_2 {
    public static final CancellationHandler INSTANCE = new CancellationHandler(2);

    public CancellationHandler(int i) {
        super(i);
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        CancellationSignal cancellationSignal = (CancellationSignal) obj;
        a_2 callback = (a_2) obj2;
        e_2.e(callback, "f");
        // Static reads make sure both classes are initialized before registering
        Set listeners = CancellationRegistry.listeners;
        int flags = Dispatcher.flags;
        CancellationRegistry.register(cancellationSignal, callback);
        return g.a;
    }
}
