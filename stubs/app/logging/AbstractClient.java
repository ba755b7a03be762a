package app.logging;

import android.util.Log;

/** Stand-in for the install-referrer client's verbose log. */
public final class AbstractClient {
    public static void log(String message) {
        Log.v("InstallReferrerClient", message);
    }
}
