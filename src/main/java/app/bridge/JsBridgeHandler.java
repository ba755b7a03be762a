package app.bridge;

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
    public final int kind;
    public final MainActivity activity;

    public JsBridgeHandler(MainActivity mainActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // Wrapped so that checked exceptions, such as JSONException from JSONObject.put, escape
        // through the unchecked rethrow.
        try {
            Unit unit = Unit.INSTANCE;
            MainActivity mainActivity = this.activity;
            switch (this.kind) {
                case 0:
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(str, "payload");
                    int i = MainActivity.unsetCode;
                    mainActivity.dispatchNativeEvent("age-signals", str);
                    return unit;
                case 1:
                    String str2 = (String) obj;
                    Intrinsics.checkNotNullParameter(str2, "payload");
                    int i2 = MainActivity.unsetCode;
                    mainActivity.dispatchNativeEvent("google-login", str2);
                    return unit;
                case 2:
                    // Unboxing throws NullPointerException if obj is null.
                    mainActivity.runOnUiThread(new PermissionResponseTask(mainActivity, ((Boolean) obj).booleanValue()));
                    return unit;
                case 3:
                    boolean zBooleanValue = ((Boolean) obj).booleanValue();
                    Intrinsics.checkNotNullParameter(mainActivity, "context");
                    // The preference is written before the detector is touched, so it persists
                    // even when wakewordController is unset and this path throws.
                    SharedPreferences sharedPreferences = mainActivity.getApplicationContext().getSharedPreferences("saga_wakeword", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs(...)");
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    editorEdit.putBoolean("enabled", zBooleanValue);
                    editorEdit.apply();
                    WakewordController wakewordDetector2 = mainActivity.wakewordController;
                    if (wakewordDetector2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                        throw null;
                    }
                    wakewordDetector2.setEnabled(zBooleanValue);
                    // When enabling without RECORD_AUDIO, the detector is already enabled. The
                    // permission is requested and the method returns early.
                    if (zBooleanValue) {
                        PermissionMediator permissionMediator = mainActivity.permissionMediator;
                        if (permissionMediator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                            throw null;
                        }
                        if (!permissionMediator.isGranted(PermissionType.RecordAudio)) {
                            PermissionMediator permissionMediator2 = mainActivity.permissionMediator;
                            if (permissionMediator2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                                throw null;
                            }
                            permissionMediator2.request(PermissionType.RecordAudio);
                            return unit;
                        }
                    }
                    // Only disabling stops the wakeword service. Enabling with the permission
                    // granted does nothing more here.
                    if (!zBooleanValue) {
                        mainActivity.stopWakewordService();
                    }
                    return unit;
                case 4:
                    boolean zBooleanValue2 = ((Boolean) obj).booleanValue();
                    Intrinsics.checkNotNullParameter(mainActivity, "context");
                    SharedPreferences sharedPreferences2 = mainActivity.getApplicationContext().getSharedPreferences("saga_wakeword", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "prefs(...)");
                    SharedPreferences.Editor editorEdit2 = sharedPreferences2.edit();
                    editorEdit2.putBoolean("debug_enabled", zBooleanValue2);
                    editorEdit2.apply();
                    WakewordController wakewordDetector22 = mainActivity.wakewordController;
                    if (wakewordDetector22 != null) {
                        wakewordDetector22.setDebug(zBooleanValue2);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                    throw null;
                case 5:
                    boolean zBooleanValue3 = ((Boolean) obj).booleanValue();
                    Intrinsics.checkNotNullParameter(mainActivity, "context");
                    // Stored in "saga_chat_location", which the location status suppliers read.
                    // The preference stays enabled even if the permission request that follows is
                    // denied.
                    mainActivity.getSharedPreferences("saga_chat_location", 0).edit().putBoolean("enabled", zBooleanValue3).apply();
                    if (zBooleanValue3) {
                        PermissionMediator permissionMediator3 = mainActivity.permissionMediator;
                        if (permissionMediator3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                            throw null;
                        }
                        if (!permissionMediator3.isGranted(PermissionType.FineLocation)) {
                            PermissionMediator permissionMediator4 = mainActivity.permissionMediator;
                            if (permissionMediator4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                                throw null;
                            }
                            permissionMediator4.request(PermissionType.FineLocation);
                        }
                    }
                    return unit;
                case 6:
                    String str3 = (String) obj;
                    Intrinsics.checkNotNullParameter(str3, "it");
                    int i3 = MainActivity.unsetCode;
                    BillingBridge billingBridge = (BillingBridge) mainActivity.lazyWakewordEngine.getValue();
                    billingBridge.activity.runOnUiThread(new DispatchTask(str3, 10, billingBridge));
                    return unit;
                case 7:
                    String str4 = (String) obj;
                    Intrinsics.checkNotNullParameter(str4, "raw");
                    GoogleSignInBridge googleSignIn = (GoogleSignInBridge) mainActivity.lazyGoogleSignIn.getValue();
                    googleSignIn.getClass();
                    googleSignIn.activity.runOnUiThread(new DispatchTask(googleSignIn, 9, str4));
                    return unit;
                case 8:
                    OnBackPressedCallback animatorListener = (OnBackPressedCallback) obj;
                    // Back-press handler. It picks between page-handled back, WebView history, and
                    // sending the task to the background.
                    Intrinsics.checkNotNullParameter(animatorListener, "$this$addCallback");
                    WebView webView = mainActivity.webView;
                    if (webView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    // Falls back to currentUrl when the WebView reports no URL or a blank one.
                    String url = webView.getUrl();
                    if (url == null) {
                        url = "";
                    }
                    if (StringsKt.isBlank(url)) {
                        url = mainActivity.currentUrl.get();
                        if (url == null) {
                            url = "";
                        }
                    }
                    Object routePath;
                    try {
                        String routeUrl = StringsKt.isBlank(url) ? "https://app.example" : MainActivity.normalizeUrl(url);
                        routePath = new URI(routeUrl).getPath();
                        if (routePath == null) {
                            routePath = "";
                        }
                    } catch (Throwable th) {
                        routePath = AppUtils.failure(th);
                    }
                    // A path that could not be parsed counts as empty.
                    String str5 = (String) (!(routePath instanceof Failure) ? routePath : "");
                    // Routes whose back navigation is handled by the web app itself.
                    boolean z = false;
                    if (!StringsKt.isBlank(str5)) {
                        if (str5.equals("/contacts/new")) {
                            z = true;
                        } else {
                            Pattern patternCompile = Pattern.compile("^/contacts/[^/]+(?:/[^/]+)?$");
                            Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
                            if (patternCompile.matcher(str5).matches() || str5.equals("/notes/new")) {
                                z = true;
                            } else {
                                Pattern patternCompile2 = Pattern.compile("^/notes/[^/]+$");
                                Intrinsics.checkNotNullExpressionValue(patternCompile2, "compile(...)");
                                if (patternCompile2.matcher(str5).matches() || str5.equals("/tasks/new")) {
                                    z = true;
                                } else {
                                    Pattern patternCompile3 = Pattern.compile("^/tasks/[^/]+$");
                                    Intrinsics.checkNotNullExpressionValue(patternCompile3, "compile(...)");
                                    if (patternCompile3.matcher(str5).matches()) {
                                        z = true;
                                    } else {
                                        Pattern patternCompile4 = Pattern.compile("^/calls/[^/]+$");
                                        Intrinsics.checkNotNullExpressionValue(patternCompile4, "compile(...)");
                                        if (patternCompile4.matcher(str5).matches() || str5.equals("/calendar") || str5.equals("/objects/new")) {
                                            z = true;
                                        } else {
                                            Pattern patternCompile5 = Pattern.compile("^/objects/[^/]+$");
                                            Intrinsics.checkNotNullExpressionValue(patternCompile5, "compile(...)");
                                            if (patternCompile5.matcher(str5).matches() || str5.equals("/settings") || str5.equals("/chat") || str5.equals("/attention") || str5.equals("/pricing") || str5.equals("/faq") || str5.equals("/account") || str5.equals("/imports/open")) {
                                                z = true;
                                            } else if (str5.equals("/report-problem")) {
                                                z = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Matching routes receive the 'saga-shell-back' event. Other routes use
                    // WebView history. With no history, the task moves to the background instead
                    // of finishing the activity.
                    if (z) {
                        mainActivity.runOnUiThread(new ShellActionRunnable(mainActivity, 0));
                        return unit;
                    }
                    WebView webView2 = mainActivity.webView;
                    if (webView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    if (webView2.canGoBack()) {
                        WebView webView3 = mainActivity.webView;
                        if (webView3 != null) {
                            webView3.goBack();
                            return unit;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    mainActivity.moveTaskToBack(true);
                    return unit;
                case 9:
                    float fFloatValue = ((Number) obj).floatValue();
                    // Example payload: {"source":"openwakeword","label":"Hey Saga","score":0.87}.
                    // A NaN or infinite score makes put throw JSONException.
                    String string = new JSONObject().put("source", "openwakeword").put("label", "Hey Saga").put("score", fFloatValue).toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    int i4 = MainActivity.unsetCode;
                    mainActivity.dispatchNativeEvent("wakeword.detected", string);
                    return unit;
                case 10:
                    JSONObject jSONObject = (JSONObject) obj;
                    Intrinsics.checkNotNullParameter(jSONObject, "payload");
                    String string2 = jSONObject.toString();
                    Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
                    int i5 = MainActivity.unsetCode;
                    mainActivity.dispatchNativeEvent("wakeword.debug", string2);
                    return unit;
                default:
                    String str7 = (String) obj;
                    Intrinsics.checkNotNullParameter(str7, "payload");
                    int i6 = MainActivity.unsetCode;
                    mainActivity.dispatchNativeEvent("billing", str7);
                    return unit;
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, keeping its type.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable passes through. The RuntimeException
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}
