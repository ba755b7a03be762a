/*
 * Acts as a two-argument Kotlin function whose behaviour is fixed at construction by classId, with
 * every case working against the shared MainActivity. Case 0 normalizes a theme preference and a
 * resolved theme, stores both in the saga_widget_theme preferences, refreshes all widgets and
 * posts a shell action to the UI thread. Case 1 forwards an event name and payload to the
 * activity's native event dispatch. Any other classId treats the arguments as a permission and a
 * grant flag, answers a pending WebView audio or geolocation request, updates wakeword and
 * location settings, and reports the outcome to the web bridge as a permission.result event.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.fenlarex.shell.widget.FullaChatWidgetProvider;
import app.permissions.PermissionType;
import app.bridge3.BridgeHost;
import app.wakeword.WakewordController;

import com.fenlarex.shell.MainActivity;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Lambda with arity 2, as passed to super below, so instances fit wherever a Kotlin
 * Function2 is expected; both arguments arrive as Object and are cast separately in each case.
 */
public final class NativeCallHandler extends Lambda implements Function2 {
    // Selects the callback: 0 = widget theme update, 1 = bridge event, otherwise permission result.
    public final int classId;
    public final MainActivity activity;

    public NativeCallHandler(MainActivity mainActivity, int classId) {
        super(2);
        this.classId = classId;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        String trimmedTheme;
        String themeInput;
        String resolvedInput;
        String trimmedResolved;
        String resolvedOverride;
        switch (this.classId) {
            case 0:
                // Either argument may be null here; null, blank or unrecognized text falls through
                // to the defaults below rather than throwing.
                String themeArg = (String) first;
                String resolvedArg = (String) second;
                if (themeArg != null) {
                    trimmedTheme = StringsKt.trim(themeArg).toString();
                } else {
                    trimmedTheme = null;
                }
                if (trimmedTheme != null) {
                    // Locale.ROOT keeps the lowercasing independent of the device language, so "
                    // DARK " becomes "dark" on any locale.
                    themeInput = trimmedTheme.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(themeInput, "toLowerCase(...)");
                } else {
                    themeInput = null;
                }
                String preference;
                if (Intrinsics.areEqual(themeInput, "light")) {
                    preference = "light";
                } else if (Intrinsics.areEqual(themeInput, "dark")) {
                    preference = "dark";
                } else {
                    // Any other input, including null, is stored as system.
                    preference = "system";
                }
                if (resolvedArg != null) {
                    trimmedResolved = StringsKt.trim(resolvedArg).toString();
                } else {
                    trimmedResolved = null;
                }
                if (trimmedResolved != null) {
                    resolvedInput = trimmedResolved.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(resolvedInput, "toLowerCase(...)");
                } else {
                    resolvedInput = null;
                }
                if (Intrinsics.areEqual(resolvedInput, "light")) {
                    resolvedOverride = "light";
                } else if (Intrinsics.areEqual(resolvedInput, "dark")) {
                    resolvedOverride = "dark";
                } else {
                    // A resolved value that is not exactly light or dark is dropped, and the theme
                    // is then derived from the preference.
                    resolvedOverride = null;
                }
                // An override takes precedence; otherwise a light preference gives light, dark
                // gives dark, and system follows night mode. Example: (" System ", null) with
                // night mode on stores system and dark, while ("dark", "light") stores dark and
                // light.
                String resolved = "light";
                if (resolvedOverride == null) {
                    if (!preference.equals("light")) {
                        if (!preference.equals("dark")) {
                            // "system" follows the current night mode of the device
                            Context applicationContext = activity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            // uiMode masked with UI_MODE_NIGHT_MASK equals UI_MODE_NIGHT_YES when
                            // night mode is on. Otherwise "system" resolves to "light".
                            if ((applicationContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                                resolved = "dark";
                            }
                        } else {
                            resolved = "dark";
                        }
                    }
                } else {
                    resolved = resolvedOverride;
                }
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // reads of this file within the process see the new values straight away.
                SharedPreferences.Editor themeEditor = activity.getApplicationContext().getSharedPreferences("saga_widget_theme", Context.MODE_PRIVATE).edit();
                themeEditor.putString("preference", preference);
                themeEditor.putString("resolved", resolved);
                themeEditor.apply();
                Context widgetContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(widgetContext, "getApplicationContext(...)");
                FullaChatWidgetProvider.refreshAll(widgetContext);
                // runOnUiThread runs the action immediately when already on the UI thread and
                // queues it otherwise.
                activity.runOnUiThread(new ShellActionRunnable(activity, 2));
                return Unit.INSTANCE;
            case 1:
                String event = (String) first;
                String payload = (String) second;
                // Unlike case 0, a null event or payload throws here before anything is
                // dispatched.
                Intrinsics.checkNotNullParameter(event, "event");
                Intrinsics.checkNotNullParameter(payload, "payload");
                activity.dispatchNativeEvent(event, payload);
                return Unit.INSTANCE;
            default:
                PermissionType permission = (PermissionType) first;
                // A null grant flag throws on unboxing.
                boolean granted = ((Boolean) second).booleanValue();
                Intrinsics.checkNotNullParameter(permission, "permission");
                // key is both the logged name and the permission name sent to the web side.
                String wireName = permission.key;
                Log.i("FullaShell", "permission=" + wireName + " granted=" + granted);
                if (permission == PermissionType.RecordAudio) {
                    // The pending request is read and cleared before the response is posted, so a
                    // repeated result finds null and the request is answered at most once.
                    PermissionRequest pendingWebPermission = activity.pendingWebPermission;
                    activity.pendingWebPermission = null;
                    if (pendingWebPermission != null) {
                        activity.runOnUiThread(new PermissionResponseTask(granted, pendingWebPermission));
                    }
                    // A grant re-enables the controller only when wakeword was stored as enabled;
                    // a grant with the setting off leaves wakeword alone.
                    if (granted && activity.getApplicationContext().getSharedPreferences("saga_wakeword", Context.MODE_PRIVATE).getBoolean("enabled", false)) {
                        WakewordController wakewordController = activity.wakewordController;
                        if (wakewordController == null) {
                            // An unset controller throws an uninitialized-property exception
                            // instead of being skipped.
                            Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                            throw null;
                        }
                        wakewordController.setEnabled(true);
                    } else if (!granted) {
                        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("saga_wakeword", Context.MODE_PRIVATE);
                        prefs.edit().putBoolean("enabled", false).apply();
                        WakewordController wakewordController = activity.wakewordController;
                        if (wakewordController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                            throw null;
                        }
                        wakewordController.setEnabled(false);
                        activity.stopWakewordService();
                    }
                } else if (permission == PermissionType.FineLocation) {
                    // The callback and origin are taken and cleared together, so each geolocation
                    // prompt is answered at most once.
                    GeolocationPermissions.Callback callback = activity.geolocationCallback;
                    String origin = activity.pendingResourceOrigin;
                    activity.geolocationCallback = null;
                    activity.pendingResourceOrigin = null;
                    if (!granted) {
                        // A denial also switches off the stored chat location setting; a grant
                        // leaves that setting unchanged.
                        activity.getSharedPreferences("saga_chat_location", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).apply();
                    }
                    if (callback != null) {
                        // The origin is passed as it was stored, even if null, together with the
                        // callback.
                        activity.runOnUiThread(new GeolocationResultRunnable(callback, origin, granted));
                    }
                }
                // Every permission type, including ones with no branch above, is reported to the
                // web side. A null bridge throws instead of skipping the report.
                BridgeHost bridge = activity.bridge;
                if (bridge != null) {
                    JSONObject result;
                    try {
                        // Produces a payload such as {"permission":<key>,"granted":true}.
                        result = new JSONObject().put("permission", wireName).put("granted", granted);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    String resultPayload = result.toString();
                    Intrinsics.checkNotNullExpressionValue(resultPayload, "toString(...)");
                    // The result travels through the bridge's own handler under the event name
                    // permission.result.
                    bridge.nativeCallHandler.invoke("permission.result", resultPayload);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bridge");
                throw null;
        }
    }
}
