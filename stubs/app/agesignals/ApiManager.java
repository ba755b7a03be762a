package app.agesignals;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the age-signals service-connection manager: calls run on the main thread. */
public final class ApiManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
