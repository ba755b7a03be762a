package app.signal;

import android.os.CancellationSignal;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/** Stand-in for the androidx.credentials cancellation check (library internals): runs the callback unless the signal is cancelled. */
public final class CancellationRegistry {
    public static final Set listeners = new HashSet();

    public static void register(CancellationSignal signal, Function0 callback) {
        if (signal == null || !signal.isCanceled()) callback.invoke();
    }
}
