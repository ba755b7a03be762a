package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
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
 * Runs one of three callbacks picked by classId. Arguments arrive as Object and are cast for that
 * branch, so a wrong argument type fails with ClassCastException.
 */
public final class NativeCallHandler extends Lambda implements Function2 {
    // Selects the callback: 0 = widget theme update, 1 = bridge event, otherwise permission result.
    public final int classId;
    public final MainActivity activity;

    public NativeCallHandler(MainActivity mainActivity, int i) {
        super(2);
        this.classId = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        String requestedTheme;
        String requestedTheme2;
        String resolvedInput;
        String requestedTheme3;
        String requestedTheme4;
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                String themeArg = (String) first;
                String resolvedArg = (String) second;
                // Theme input is trimmed and lower-cased before matching. For example, " Dark "
                // becomes "dark", while null or any other word becomes "system".
                if (themeArg != null) {
                    requestedTheme = StringsKt.trim(themeArg).toString();
                } else {
                    requestedTheme = null;
                }
                if (requestedTheme != null) {
                    String lowerCase = requestedTheme.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    requestedTheme2 = lowerCase;
                } else {
                    requestedTheme2 = null;
                }
                String preference;
                if (Intrinsics.areEqual(requestedTheme2, "light")) {
                    preference = "light";
                } else if (Intrinsics.areEqual(requestedTheme2, "dark")) {
                    preference = "dark";
                } else {
                    preference = "system";
                }
                if (resolvedArg != null) {
                    requestedTheme3 = StringsKt.trim(resolvedArg).toString();
                } else {
                    requestedTheme3 = null;
                }
                if (requestedTheme3 != null) {
                    String lowerCase2 = requestedTheme3.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    resolvedInput = lowerCase2;
                } else {
                    resolvedInput = null;
                }
                // A valid resolved argument overrides the preference. For example, preference
                // "system" with resolvedArg "LIGHT" stores resolved "light" without reading the
                // device mode.
                if (Intrinsics.areEqual(resolvedInput, "light")) {
                    requestedTheme4 = "light";
                } else if (Intrinsics.areEqual(resolvedInput, "dark")) {
                    requestedTheme4 = "dark";
                } else {
                    requestedTheme4 = null;
                }
                String resolved = "light";
                if (requestedTheme4 == null) {
                    if (!preference.equals("light")) {
                        if (!preference.equals("dark")) {
                            // "system" follows the current night mode of the device
                            Context applicationContext = mainActivity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            // uiMode masked with 48 (UI_MODE_NIGHT_MASK) equals 32
                            // (UI_MODE_NIGHT_YES) when night mode is on. Otherwise "system"
                            // resolves to "light".
                            if ((applicationContext.getResources().getConfiguration().uiMode & 48) == 32) {
                                resolved = "dark";
                            }
                        } else {
                            resolved = "dark";
                        }
                    }
                } else {
                    resolved = requestedTheme4;
                }
                // Both keys are written in one edit. apply() makes the values visible at once to
                // later reads of these prefs, before the disk write finishes.
                SharedPreferences.Editor edit = mainActivity.getApplicationContext().getSharedPreferences("saga_widget_theme", 0).edit();
                edit.putString("preference", preference);
                edit.putString("resolved", resolved);
                edit.apply();
                Context applicationContext2 = mainActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                FullaChatWidgetProvider.refreshAll(applicationContext2);
                mainActivity.runOnUiThread(new ShellActionRunnable(mainActivity, 2));
                return unit;
            case 1:
                String event = (String) first;
                String payload = (String) second;
                // A null event or payload throws NullPointerException here, before anything is
                // dispatched.
                Intrinsics.checkNotNullParameter(event, "event");
                Intrinsics.checkNotNullParameter(payload, "payload");
                mainActivity.dispatchNativeEvent(event, payload);
                return unit;
            default:
                // Permission result: a null permission throws, and a non-Boolean second argument
                // fails the cast.
                PermissionType permission = (PermissionType) first;
                boolean granted = ((Boolean) second).booleanValue();
                Intrinsics.checkNotNullParameter(permission, "permission");
                String wireName = permission.key;
                Log.i("FullaShell", "permission=" + wireName + " granted=" + granted);
                if (permission == PermissionType.RecordAudio) {
                    // The pending web request is read and cleared first, so it is answered at most
                    // once even if another result arrives.
                    PermissionRequest pendingWebPermission = mainActivity.pendingWebPermission;
                    mainActivity.pendingWebPermission = null;
                    if (pendingWebPermission != null) {
                        mainActivity.runOnUiThread(new PermissionResponseTask(granted, pendingWebPermission));
                    }
                    // A grant turns wake word detection on only if the user had already enabled
                    // it. An uninitialised wakewordController throws instead.
                    if (granted && mainActivity.getApplicationContext().getSharedPreferences("saga_wakeword", 0).getBoolean("enabled", false)) {
                        WakewordController wakewordDetector = mainActivity.wakewordController;
                        if (wakewordDetector == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                            throw null;
                        }
                        wakewordDetector.setEnabled(true);
                    } else if (!granted) {
                        SharedPreferences prefs = mainActivity.getApplicationContext().getSharedPreferences("saga_wakeword", 0);
                        prefs.edit().putBoolean("enabled", false).apply();
                        WakewordController wakewordDetector2 = mainActivity.wakewordController;
                        if (wakewordDetector2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                            throw null;
                        }
                        wakewordDetector2.setEnabled(false);
                        mainActivity.stopWakewordService();
                    }
                } else if (permission == PermissionType.FineLocation) {
                    // Callback and origin are taken and cleared together, so a later result cannot
                    // reuse them.
                    GeolocationPermissions.Callback callback = mainActivity.geolocationCallback;
                    String origin = mainActivity.pendingResourceOrigin;
                    mainActivity.geolocationCallback = null;
                    mainActivity.pendingResourceOrigin = null;
                    if (!granted) {
                        mainActivity.getSharedPreferences("saga_chat_location", 0).edit().putBoolean("enabled", false).apply();
                    }
                    if (callback != null) {
                        mainActivity.runOnUiThread(new GeolocationResultRunnable(callback, origin, granted));
                    }
                }
                // Every permission type, including ones with no branch above, is reported to the
                // web side. A null bridge throws instead of skipping the report.
                BridgeHost bridge = mainActivity.bridge;
                if (bridge != null) {
                    JSONObject put;
                    try {
                        // JSONException is not expected with these fixed keys. It is rethrown
                        // unchecked.
                        put = new JSONObject().put("permission", wireName).put("granted", granted);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    NativeCallHandler emit = bridge.nativeCallHandler;
                    String jSONObject2 = put.toString();
                    Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
                    emit.invoke("permission.result", jSONObject2);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bridge");
                throw null;
        }
    }
}
