package app.bridge2;

import android.app.Activity;

import app.bridge.JsBridgeHandler;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Holds the activity and the bridge handler that status responses are sent to.
 */
public final class StatusReporter {
    public final JsBridgeHandler callback;
    public final Activity activity;
    public boolean sent;

    public StatusReporter(Activity activity, JsBridgeHandler callback) {
        this.activity = activity;
        this.callback = callback;
    }

    // Clears the flag and passes the status JSON to the bridge handler.
    public static final void sendStatus(StatusReporter reporter, JSONObject status) {
        // The flag is reset before responding, so it is false even if respond throws.
        reporter.sent = false;
        String json = status.toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        // The handler receives the status as a serialized JSON string.
        reporter.callback.invoke(json);
    }
}
