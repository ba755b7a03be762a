package app.installreferrer;

import android.util.Log;

/**
 * Stand-in for the install-referrer client's verbose log under its tag (the library's
 * InstallReferrerCommons.logVerbose logs only when the tag is loggable at VERBOSE; this always does).
 */
public final class ReferrerLog {
    public static void logVerbose(String message) {
        Log.v("InstallReferrerClient", message);
    }
}
