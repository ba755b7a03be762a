/*
 * Work that must run on the UI thread, with the kind choosing the action. 0 sends a back event
 * into the page, 1 denies a pending geolocation request, 2 reapplies the theme, and 3 flushes
 * deferred events and starts pending widget or shared-image work. Any other kind opens this app's
 * details screen in system settings. The bridge callbacks post kinds 0, 3 and 4 through
 * runOnUiThread.
 */
package app.bridge;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;

import com.fenlarex.shell.MainActivity;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ShellActionRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ShellActionRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                WebView webView = this.activity.webView;
                if (webView != null) {
                    // The script's result is ignored because no result callback is passed.
                    webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('saga-shell-back'));", null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                GeolocationPermissions.Callback callback = this.activity.geolocationCallback;
                if (callback != null) {
                    // Denies the origin and asks WebView not to remember the choice. Both pending
                    // fields are cleared even when no callback was waiting.
                    callback.invoke(this.activity.pendingResourceOrigin, false, false);
                }
                this.activity.geolocationCallback = null;
                this.activity.pendingResourceOrigin = null;
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.applyTheme();
                return;
            case 3:
                // The flag is set before the flush, so it is already true while the deferred
                // events are processed.
                this.activity.eventsDeferred = true;
                this.activity.flushDeferredEvents();
                // The pending action is consumed once. "camera" tries a camera capture, and any
                // other value goes straight to the document picker.
                String widgetAction = this.activity.pendingWidgetAction;
                if (widgetAction != null) {
                    this.activity.pendingWidgetAction = null;
                    boolean isCamera = widgetAction.equals("camera");
                    // Reset first so that a picker launch cannot carry an earlier camera file.
                    // MediaPickerResultCallback prefers captureUri over the picked data.
                    this.activity.captureUri = null;
                    Intent launchIntent = null;
                    if (isCamera) {
                        // A null file leaves launchIntent null, and the document picker is used
                        // instead.
                        File captureFile = this.activity.createCameraCaptureFile();
                        if (captureFile != null) {
                            // The authority is the package name plus ".fileprovider", and it must
                            // match the FileProvider that the app declares.
                            Uri outputUri = FileProvider.getUriForFile(this.activity, this.activity.getApplicationContext().getPackageName() + ".fileprovider", captureFile);
                            this.activity.captureUri = outputUri;
                            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // "output" is the extra key where the camera app writes the full-size
                            // image.
                            captureIntent.putExtra("output", outputUri);
                            // These flags grant read and write URI permission. The ClipData
                            // carries that grant to the camera app for the output URI.
                            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            captureIntent.setClipData(ClipData.newRawUri("SagaWidgetPhoto", outputUri));
                            launchIntent = captureIntent;
                        }
                    }
                    // Without a camera intent the document picker is used instead.
                    if (launchIntent == null) {
                        // Offers openable content of any type, narrowed by the MIME-types extra to
                        // images and PDFs.
                        launchIntent = new Intent("android.intent.action.GET_CONTENT");
                        launchIntent.addCategory("android.intent.category.OPENABLE");
                        launchIntent.setType("*/*");
                        launchIntent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "application/pdf"});
                    }
                    try {
                        this.activity.mediaPickerLauncher.launch(launchIntent, null);
                    } catch (Exception e) {
                        // A launch failure is only logged. The pending action was already
                        // consumed, so it is not retried.
                        Log.e("HostApp", "Failed to launch widget media picker", e);
                    }
                }
                // Handled independently of the widget action, so one run can start both a picker
                // and a shared-image coroutine.
                Uri sharedImageUri = this.activity.sharedImageUri;
                if (sharedImageUri != null) {
                    this.activity.sharedImageUri = null;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UriLaunchCoroutine(this.activity, sharedImageUri, null, 0));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                String packageName = this.activity.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                // Opens the system details page for this app's own package.
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setData(Uri.fromParts("package", packageName, null));
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(settingsIntent);
                return;
        }
    }
}
