/*
 * Wraps one geolocation decision so it can be posted to a thread and later passed, with its
 * origin, to the WebView callback.
 */
package app.bridge;

import android.webkit.GeolocationPermissions;

public final class GeolocationResultRunnable implements Runnable {
    public final boolean allow;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationResultRunnable(GeolocationPermissions.Callback callback, String origin, boolean allow) {
        this.callback = callback;
        this.origin = origin;
        this.allow = allow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The false third argument asks WebView not to retain the decision, so later requests from
        // this origin prompt again.
        this.callback.invoke(this.origin, this.allow, false);
    }
}
