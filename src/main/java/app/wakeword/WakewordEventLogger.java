/*
 * A Function1 callback that logs each JSON payload under a fixed tag and returns Unit; the shared
 * INSTANCE fits the eventCallback parameter of WakewordController.
 */
package app.wakeword;

import android.util.Log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import kotlin.Unit;

public final class WakewordEventLogger extends Lambda implements Function1 {
    /**
     * Arity 1 matches the single payload argument of invoke.
     */
    public static final WakewordEventLogger INSTANCE = new WakewordEventLogger(1);

    public WakewordEventLogger(int arity) {
        super(arity);
    }

    @Override // Function1
    public final Object invoke(Object value) {
        JSONObject payload = (JSONObject) value;
        // A null payload passes the cast but throws here, before anything is logged.
        Intrinsics.checkNotNullParameter(payload, "payload");
        Log.i("SampleWakewordService", payload.toString());
        return Unit.INSTANCE;
    }
}
