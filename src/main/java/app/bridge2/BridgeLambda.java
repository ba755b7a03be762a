/*
 * One Function1 implementation serves six unrelated callbacks. The constructor fixes kind and
 * target, and invoke casts target and arg to the types that kind expects, so a mismatched pair
 * fails with ClassCastException at call time. ShareLambda builds kind 0 as the success path of an
 * age-range request, and it forwards its JSON through StatusReporter.sendStatus. Any exception,
 * including checked ones from org.json and stream writes, leaves invoke unchanged through
 * sneakyThrow. Every kind returns Unit.INSTANCE except kind 3, which returns a string.
 */
package app.bridge2;

import android.content.Intent;
import android.util.Log;

import app.agesignals.AgeRange;
import app.cancel.DispatchRunnable;
import app.cancel.Dispatcher;
import kotlin.collections.AbstractCollection;
import app.core.Outcome;
import kotlin.Unit;
import app.errors.ErrorInfo;
import kotlin.jvm.functions.Function1;
import app.holder.ResultErrorRunnable;
import app.holder.ResultHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.support.AppUtils;
import app.wakeword.PendingWakewordEvent;
import app.wakeword.WakewordEventQueue;

import com.fenlarex.shell.MainActivity;
import com.fenlarex.shell.wakeword.WakewordForegroundService;

import java.io.BufferedOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

// Single-argument lambdas with one captured value, selected by kind:
// 0: reports a shared range as {status:"shared", lower, upper},
// 1, 2: hand an error to an executor,
// 3: formats an element for a collection's toString,
// 4: writes the captured string as UTF-8 to the stream,
// default: handles a wakeword detection and brings the app to the front.
public final class BridgeLambda extends Lambda implements Function1 {
    public final Object target;
    public final int kind;

    /**
     * super(1) gives the Kotlin Lambda base an arity of one; the arguments come in the order kind,
     * then target.
     */
    public BridgeLambda(int kind, Object target) { super(1); this.kind = kind; this.target = target; }

    @Override
    public final Object invoke(Object arg) {
        AgeRange range;
        StatusReporter reporter;
        ErrorInfo error;
        try {
            switch (kind) {
                case 0:
                    range = (AgeRange) arg;
                    reporter = (StatusReporter) target;
                    JSONObject status = new JSONObject().put("status", "shared");
                    Object lower = range.lower;
                    // Missing bounds are stored as JSONObject.NULL so both keys always appear:
                    // lower 18 and upper null give status shared, lower 18 and upper null in the
                    // JSON.
                    status = status.put("lower", lower != null ? lower : JSONObject.NULL);
                    Object upper = range.upper;
                    status = status.put("upper", upper != null ? upper : JSONObject.NULL);
                    Intrinsics.checkNotNullExpressionValue(status, "put(...)");
                    StatusReporter.sendStatus(reporter, status);
                    return Unit.INSTANCE;
                case 1:
                    error = (ErrorInfo) arg;
                    Intrinsics.checkNotNullParameter(error, "e");
                    ResultHolder holder = (ResultHolder) target;
                    // The error is not handled on the calling thread; a ResultErrorRunnable
                    // carrying the holder and the error is queued on the holder's executor, which
                    // decides where it runs.
                    holder.getExecutor().execute(new ResultErrorRunnable(holder, error, 0));
                    return Unit.INSTANCE;
                case 2:
                    error = (ErrorInfo) arg;
                    Intrinsics.checkNotNullParameter(error, "e");
                    Dispatcher dispatcher = (Dispatcher) target;
                    dispatcher.getExecutor().execute(new DispatchRunnable(dispatcher, error, 0));
                    return Unit.INSTANCE;
                case 3: {
                    AbstractCollection collection = (AbstractCollection) target;
                    // Comparing by reference keeps a collection that contains itself from
                    // recursing forever in toString; any other element, null included, goes
                    // through String.valueOf, so null prints as "null".
                    return arg == collection ? "(this Collection)" : String.valueOf(arg);
                }
                case 4:
                    BufferedOutputStream out = (BufferedOutputStream) arg;
                    Intrinsics.checkNotNullParameter(out, "out");
                    String snippet = (String) target;
                    Charset utf8 = StandardCharsets.UTF_8;
                    Intrinsics.checkNotNullExpressionValue(utf8, "UTF_8");
                    // The encoding is fixed to UTF-8 rather than the platform default, so for
                    // example "é" becomes two bytes.
                    byte[] bytes = snippet.getBytes(utf8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    // The stream is neither flushed nor closed here; the caller that passed it
                    // keeps ownership.
                    out.write(bytes);
                    return Unit.INSTANCE;
                default:
                    // In this branch arg must be a Number and target a WakewordForegroundService.
                    float score = ((Number) arg).floatValue();
                    String detail = new JSONObject()
                            .put("source", "openwakeword")
                            .put("label", "Hey Saga")
                            .put("score", score)
                            .toString();
                    Intrinsics.checkNotNullExpressionValue(detail, "toString(...)");
                    // The event is queued before the activity is started, so it is present even if
                    // the launch below fails.
                    WakewordEventQueue.pendingEvents.add(new PendingWakewordEvent("wakeword.detected", detail));
                    Log.i("SagaWakewordService", "wakeword detected score=" + score);
                    WakewordForegroundService service = (WakewordForegroundService) target;
                    Intent intent = new Intent(service, MainActivity.class);
                    intent.setAction("com.fenlarex.shell.action.WAKEWORD_TRIGGER");
                    // A service has no task of its own, so NEW_TASK is needed to start an activity
                    // from it; SINGLE_TOP with CLEAR_TOP reuses a running MainActivity instead of
                    // stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("wakeword_triggered", true);
                    Object outcome;
                    // A failed launch is caught and turned into an outcome, then only logged as a
                    // warning, so invoke still returns normally.
                    try {
                        service.startActivity(intent);
                        outcome = Unit.INSTANCE;
                    } catch (Throwable throwable) {
                        outcome = AppUtils.failure(throwable);
                    }
                    Throwable failure = Outcome.exceptionOrNull(outcome);
                    if (failure != null) {
                        Log.w("SagaWakewordService", "Failed to foreground app after wakeword: " + failure.getMessage());
                    }
                    // The service stops itself after every detection, whether or not the activity
                    // started.
                    service.stopSelf();
                    return Unit.INSTANCE;
            }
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
