/*
 * One-argument callbacks that bridges and the activity call with a payload. Each call casts arg to
 * the type its kind expects, so a wrong type throws ClassCastException and a null Boolean or
 * Number throws NullPointerException. The preference kinds write the same "saga_wakeword" and
 * "saga_chat_location" files that BridgeProviderSupplier reads back for its status JSON. The
 * back-press kind works out the current route path. It then lets the page handle the press, steps
 * back through WebView history, or moves the task to the background. Checked exceptions are
 * rethrown unchanged.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.fenlarex.shell.MainActivity;

import java.net.URI;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.permissions.PermissionType;
import app.billing.BillingBridge;
import app.tasks.DispatchTask;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.activity.OnBackPressedCallback;
import app.permissions.PermissionMediator;
import scripts.GoogleSignInBridge;
import kotlin.text.StringsKt;
import app.support.AppUtils;
import app.wakeword.WakewordController;

/**
 * One-argument bridge callback chosen by kind. Kinds 0, 1, 9, 10 and the default forward payloads
 * as native events; 2 relays a permission response; 3 and 4 set wakeword preferences; 5 sets the
 * chat location preference; 6 and 7 hand strings to the billing bridge and Google sign-in; 8
 * handles back presses.
 */
public final class JsBridgeHandler extends Lambda implements Function1 {
    /**
     * Cases 0 to 10 are numbered. Any other value, including the 11 that BridgeProviderSupplier
     * passes, reaches the default "billing" branch.
     */
    public final int kind;
    public final MainActivity activity;

    public JsBridgeHandler(MainActivity mainActivity, int kind) {
        // Arity 1 matches Function1: invoke takes one argument.
        super(1);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        try {
            switch (this.kind) {
                case 0:
                    String ageSignalsPayload = (String) arg;
                    // Throws on a null payload before anything is dispatched.
                    Intrinsics.checkNotNullParameter(ageSignalsPayload, "payload");
                    activity.dispatchNativeEvent("age-signals", ageSignalsPayload);
                    return Unit.INSTANCE;
                case 1:
                    String googleLoginPayload = (String) arg;
                    Intrinsics.checkNotNullParameter(googleLoginPayload, "payload");
                    activity.dispatchNativeEvent("google-login", googleLoginPayload);
                    return Unit.INSTANCE;
                case 2:
                    // Unboxing throws NullPointerException if arg is null.
                    activity.runOnUiThread(new PermissionResponseTask(activity, ((Boolean) arg).booleanValue()));
                    return Unit.INSTANCE;
                case 3:
                    // The preference is saved first with apply, which updates the in-memory value
                    // at once and writes to disk in the background. A following
                    // BridgeProviderSupplier kind-2 query therefore already sees the new value.
                    boolean wakewordEnabled = ((Boolean) arg).booleanValue();
                    Intrinsics.checkNotNullParameter(activity, "context");
                    SharedPreferences wakewordPrefs = activity.getApplicationContext().getSharedPreferences("saga_wakeword", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(wakewordPrefs, "prefs(...)");
                    SharedPreferences.Editor wakewordEditor = wakewordPrefs.edit();
                    wakewordEditor.putBoolean("enabled", wakewordEnabled);
                    wakewordEditor.apply();
                    WakewordController wakewordController = activity.wakewordController;
                    if (wakewordController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                        throw null;
                    }
                    // The controller is updated whether or not the microphone permission is held.
                    wakewordController.setEnabled(wakewordEnabled);
                    // Enabling without RecordAudio requests the permission and returns. Enabling
                    // with it granted just returns, since the stop below applies only when
                    // disabling. For example, true with permission granted ends up at
                    // setEnabled(true) with no further call.
                    if (wakewordEnabled) {
                        PermissionMediator permissionMediator = activity.permissionMediator;
                        if (permissionMediator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                            throw null;
                        }
                        if (!permissionMediator.isGranted(PermissionType.RecordAudio)) {
                            // The field is read again before the request, and checked for null the
                            // same way.
                            PermissionMediator requestingMediator = activity.permissionMediator;
                            if (requestingMediator == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                                throw null;
                            }
                            requestingMediator.request(PermissionType.RecordAudio);
                            return Unit.INSTANCE;
                        }
                    }
                    // Only a false value stops the wakeword service.
                    if (!wakewordEnabled) {
                        activity.stopWakewordService();
                    }
                    return Unit.INSTANCE;
                case 4:
                    // The debug flag has its own key, "debug_enabled", in the same "saga_wakeword"
                    // file, so it never touches the "enabled" flag.
                    boolean debugEnabled = ((Boolean) arg).booleanValue();
                    Intrinsics.checkNotNullParameter(activity, "context");
                    SharedPreferences debugPrefs = activity.getApplicationContext().getSharedPreferences("saga_wakeword", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(debugPrefs, "prefs(...)");
                    SharedPreferences.Editor debugEditor = debugPrefs.edit();
                    debugEditor.putBoolean("debug_enabled", debugEnabled);
                    debugEditor.apply();
                    WakewordController debugController = activity.wakewordController;
                    if (debugController != null) {
                        debugController.setDebug(debugEnabled);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                    throw null;
                case 5:
                    // Writes the "enabled" flag that BridgeProviderSupplier kinds 3 and 4 read.
                    // Turning it off does not revoke an existing permission grant.
                    boolean locationEnabled = ((Boolean) arg).booleanValue();
                    Intrinsics.checkNotNullParameter(activity, "context");
                    activity.getSharedPreferences("saga_chat_location", Context.MODE_PRIVATE).edit().putBoolean("enabled", locationEnabled).apply();
                    if (locationEnabled) {
                        PermissionMediator permissionMediator = activity.permissionMediator;
                        if (permissionMediator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                            throw null;
                        }
                        // The permission is requested only when enabling and not yet granted.
                        if (!permissionMediator.isGranted(PermissionType.FineLocation)) {
                            PermissionMediator requestingMediator = activity.permissionMediator;
                            if (requestingMediator == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                                throw null;
                            }
                            requestingMediator.request(PermissionType.FineLocation);
                        }
                    }
                    return Unit.INSTANCE;
                case 6:
                    String billingRequest = (String) arg;
                    Intrinsics.checkNotNullParameter(billingRequest, "it");
                    // The billing bridge is created on first use. The DispatchTask runs later on
                    // the bridge's UI thread, after this call has returned.
                    BillingBridge billingBridge = (BillingBridge) activity.lazyBillingBridge.getValue();
                    billingBridge.activity.runOnUiThread(new DispatchTask(billingRequest, 10, billingBridge));
                    return Unit.INSTANCE;
                case 7:
                    String signInRequest = (String) arg;
                    Intrinsics.checkNotNullParameter(signInRequest, "raw");
                    // Like kind 6, this hands the raw string to a DispatchTask on the sign-in
                    // bridge's activity UI thread.
                    GoogleSignInBridge googleSignIn = (GoogleSignInBridge) activity.lazyGoogleSignIn.getValue();
                    googleSignIn.getClass();
                    googleSignIn.activity.runOnUiThread(new DispatchTask(googleSignIn, 9, signInRequest));
                    return Unit.INSTANCE;
                case 8:
                    // Called on back press with the registered callback, which must not be null.
                    OnBackPressedCallback backCallback = (OnBackPressedCallback) arg;
                    Intrinsics.checkNotNullParameter(backCallback, "$this$addCallback");
                    WebView webView = activity.webView;
                    if (webView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    // Uses the WebView's URL. A null or blank value falls back to currentUrl, then
                    // to an empty string.
                    String url = webView.getUrl();
                    if (url == null) {
                        url = "";
                    }
                    if (StringsKt.isBlank(url)) {
                        url = activity.currentUrl.get();
                        if (url == null) {
                            url = "";
                        }
                    }
                    Object routePath;
                    try {
                        // A blank URL is replaced by a fixed base whose path is empty, which skips
                        // the route checks. A URISyntaxException from a malformed URL is caught
                        // below.
                        String routeUrl = StringsKt.isBlank(url) ? "https://app.example" : MainActivity.normalizeUrl(url);
                        routePath = new URI(routeUrl).getPath();
                        if (routePath == null) {
                            routePath = "";
                        }
                    } catch (Throwable th) {
                        routePath = AppUtils.failure(th);
                    }
                    // A path that could not be parsed counts as empty.
                    String path = (String) (!(routePath instanceof Failure) ? routePath : "");
                    // Routes whose back navigation is handled by the web app itself.
                    boolean handledByPage = false;
                    // Each pattern matches one whole path. For example, "/contacts/42" and
                    // "/contacts/42/edit" are handled by the page, but "/contacts/42/edit/x" and
                    // "/notes/7/x" are not and go to history navigation.
                    if (!StringsKt.isBlank(path)) {
                        if (path.equals("/contacts/new")) {
                            handledByPage = true;
                        } else {
                            // The patterns are compiled again on every back press.
                            Pattern contactPattern = Pattern.compile("^/contacts/[^/]+(?:/[^/]+)?$");
                            Intrinsics.checkNotNullExpressionValue(contactPattern, "compile(...)");
                            if (contactPattern.matcher(path).matches() || path.equals("/notes/new")) {
                                handledByPage = true;
                            } else {
                                Pattern notePattern = Pattern.compile("^/notes/[^/]+$");
                                Intrinsics.checkNotNullExpressionValue(notePattern, "compile(...)");
                                if (notePattern.matcher(path).matches() || path.equals("/tasks/new")) {
                                    handledByPage = true;
                                } else {
                                    Pattern taskPattern = Pattern.compile("^/tasks/[^/]+$");
                                    Intrinsics.checkNotNullExpressionValue(taskPattern, "compile(...)");
                                    if (taskPattern.matcher(path).matches()) {
                                        handledByPage = true;
                                    } else {
                                        Pattern callPattern = Pattern.compile("^/calls/[^/]+$");
                                        Intrinsics.checkNotNullExpressionValue(callPattern, "compile(...)");
                                        if (callPattern.matcher(path).matches() || path.equals("/calendar") || path.equals("/objects/new")) {
                                            handledByPage = true;
                                        } else {
                                            Pattern objectPattern = Pattern.compile("^/objects/[^/]+$");
                                            Intrinsics.checkNotNullExpressionValue(objectPattern, "compile(...)");
                                            if (objectPattern.matcher(path).matches() || path.equals("/settings") || path.equals("/chat") || path.equals("/attention") || path.equals("/pricing") || path.equals("/faq") || path.equals("/account") || path.equals("/imports/open")) {
                                                handledByPage = true;
                                            } else if (path.equals("/report-problem")) {
                                                handledByPage = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // For page-handled routes, kind 0 runs on the UI thread and fires a
                    // 'saga-shell-back' window event. Native navigation is skipped.
                    if (handledByPage) {
                        activity.runOnUiThread(new ShellActionRunnable(activity, 0));
                        return Unit.INSTANCE;
                    }
                    WebView historyWebView = activity.webView;
                    if (historyWebView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    // Other routes step back through WebView history when it has entries.
                    if (historyWebView.canGoBack()) {
                        WebView backWebView = activity.webView;
                        if (backWebView != null) {
                            backWebView.goBack();
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    // With no history left, the task is sent to the background rather than the
                    // activity being finished.
                    activity.moveTaskToBack(true);
                    return Unit.INSTANCE;
                case 9:
                    // Accepts any boxed number, converted to float. The source and label fields
                    // are fixed strings.
                    float score = ((Number) arg).floatValue();
                    String detectedPayload = new JSONObject().put("source", "openwakeword").put("label", "Hey Saga").put("score", score).toString();
                    Intrinsics.checkNotNullExpressionValue(detectedPayload, "toString(...)");
                    activity.dispatchNativeEvent("wakeword.detected", detectedPayload);
                    return Unit.INSTANCE;
                case 10:
                    // The JSON object is sent as its serialized string, unchanged.
                    JSONObject debugInfo = (JSONObject) arg;
                    Intrinsics.checkNotNullParameter(debugInfo, "payload");
                    String debugPayload = debugInfo.toString();
                    Intrinsics.checkNotNullExpressionValue(debugPayload, "toString(...)");
                    activity.dispatchNativeEvent("wakeword.debug", debugPayload);
                    return Unit.INSTANCE;
                default:
                    // Also reached by every kind above 10, not only by one named value.
                    String billingPayload = (String) arg;
                    Intrinsics.checkNotNullParameter(billingPayload, "payload");
                    activity.dispatchNativeEvent("billing", billingPayload);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns. The throw here only lets the switch end without a
            // return value.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException, and the cast is erased at run time, so the original
        // throwable propagates with its own type.
        throw (T) thrown;
    }
}
