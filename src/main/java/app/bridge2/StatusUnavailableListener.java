/*
 * Any task failure, whatever its exception, sends the same unavailable status to the captured
 * StatusReporter; ShareLambda attaches this listener to the age-range request.
 */
package app.bridge2;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

// Failure listener that reports an "unavailable" status through the owning reporter.
public final class StatusUnavailableListener implements OnFailureListener {
    public final StatusReporter owner;
    public final int kind;

    public StatusUnavailableListener(StatusReporter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e) {
        // Building the JSON can throw a checked JSONException, which is rethrown unchanged through
        // sneakyThrow because onFailure cannot declare it.
        try {
            JSONObject status = new JSONObject().put("status", "unavailable");
            Intrinsics.checkNotNullExpressionValue(status, "put(...)");
            StatusReporter.sendStatus(owner, status);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
