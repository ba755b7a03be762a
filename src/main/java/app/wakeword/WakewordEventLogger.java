package app.wakeword;

import android.util.Log;

import f5.Function1;

import g5.Intrinsics;
import g5.Lambda;

import org.json.JSONObject;

import t4.Unit;

/**
 * Logs each JSON payload under a fixed tag and returns Unit; a non-JSONObject argument fails the
 * cast.
 */
public final class WakewordEventLogger extends Lambda implements Function1 {
    public static final WakewordEventLogger INSTANCE = new WakewordEventLogger(1);

    public WakewordEventLogger(int arity) {
        super(arity);
    }

    @Override // f5.Function1
    public final Object f(Object value) {
        JSONObject payload = (JSONObject) value;
        Intrinsics.e(payload, "payload");
        Log.i("SampleWakewordService", payload.toString());
        return Unit.a;
    }
}
