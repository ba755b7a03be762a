package app.compat;

import android.os.Handler;
import android.os.Looper;

/** Thin stand-in for androidx.core.os.HandlerCompat.createAsync. */
public final class HandlerCompat {
    public static Handler newHandler(Looper looper) {
        return androidx.core.os.HandlerCompat.createAsync(looper);
    }
}
