package app.cancel;

import android.os.CancellationSignal;

import app.credentials.CancellationCheck;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancellationHandler extends Lambda implements Function2 {
    public static final CancellationHandler INSTANCE = new CancellationHandler(2);

    public CancellationHandler(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object signalObject, Object callbackObject) {
        CancellationSignal cancellationSignal = (CancellationSignal) signalObject;
        Function0 callback = (Function0) callbackObject;
        Intrinsics.checkNotNullParameter(callback, "f");
        // Static reads make sure both classes are initialized before the check
        Set listeners = CancellationCheck.listeners;
        int flags = Dispatcher.flags;
        CancellationCheck.cancelOrCallbackExceptionOrResult(cancellationSignal, callback);
        return Unit.INSTANCE;
    }
}
