package app.bridge3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Persists a session value with an expiry time, then notifies cookie listeners and returns a JSON
 * reply.
 */
public final class PersistTask extends Lambda implements Function0 {
    public final long delayMillis;
    public final BridgeHost owner;
    public final String key;

    public PersistTask(long delayMillis, BridgeHost owner, String key) {
        super(0);
        this.delayMillis = delayMillis;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // A negative delay is clamped to zero, so the expiry is never before now. Delay -500
            // at time 1000 gives 1000.
            this.owner.session.persist(this.key, currentTimeMillis + (this.delayMillis < 0L ? 0L : this.delayMillis));
            // Listeners are notified only after the value is persisted.
            this.owner.onCookieChanged.invoke();
            JSONObject payload = new JSONObject().put("persisted", true);
            Intrinsics.checkNotNullExpressionValue(payload, "put(...)");
            return new JSONObject().put("ok", true).put("payload", payload).toString();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
