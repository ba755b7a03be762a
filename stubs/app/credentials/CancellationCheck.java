package app.credentials;

import android.os.CancellationSignal;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/** Stand-in for the androidx.credentials Play services controllers' cancellation check (library internals): runs the callback unless the signal is cancelled. */
public final class CancellationCheck {
    public static final Set listeners = new HashSet();

    public static void cancelOrCallbackExceptionOrResult(CancellationSignal signal, Function0 callback) {
        if (signal == null || !signal.isCanceled()) callback.invoke();
    }
}
