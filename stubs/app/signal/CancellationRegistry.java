package app.signal;

import android.os.CancellationSignal;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the androidx.credentials cancellation check (library internals): runs the callback unless the signal is cancelled. */
public final class CancellationRegistry {
    public static final Set listeners = new HashSet();

    public static void register(CancellationSignal signal, f5.a_2 callback) {
        if (signal == null || !signal.isCanceled()) callback.a();
    }
}
