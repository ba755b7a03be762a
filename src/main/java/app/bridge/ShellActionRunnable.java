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

/**
 * UI-thread action chosen by kind: 0 sends a back event to the page, 1 denies geolocation, 2
 * applies the theme, 3 runs pending widget and share work, and any other kind opens app settings.
 */
public final class ShellActionRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ShellActionRunnable(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = MainActivity.unsetCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                WebView webView = mainActivity.webView;
                if (webView != null) {
                    // Throws if webView was never assigned.
                    webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('saga-shell-back'));", null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            case 1:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                GeolocationPermissions.Callback callback = mainActivity2.geolocationCallback;
                if (callback != null) {
                    // Denies the pending request without retaining the decision. The state is then
                    // cleared so the same callback is never invoked twice.
                    callback.invoke(mainActivity2.pendingResourceOrigin, false, false);
                }
                mainActivity2.geolocationCallback = null;
                mainActivity2.pendingResourceOrigin = null;
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                int i2 = MainActivity.unsetCode;
                mainActivity3.applyTheme();
                return;
            case 3:
                MainActivity mainActivity4 = this.activity;
                mainActivity4.eventsDeferred = true;
                mainActivity4.flushDeferredEvents();
                String str = mainActivity4.pendingWidgetAction;
                if (str != null) {
                    // Cleared before launching, so the widget action runs at most once, even if
                    // the launch fails.
                    mainActivity4.pendingWidgetAction = null;
                    boolean isCamera = str.equals("camera");
                    // Reset so that the result callback cannot pick up a capture URI left from an
                    // earlier launch.
                    mainActivity4.captureUri = null;
                    Intent intentNewRawUri = null;
                    if (isCamera) {
                        File fileCreateCameraCaptureFile = mainActivity4.createCameraCaptureFile();
                        if (fileCreateCameraCaptureFile != null) {
                            // The authority is the package name plus ".fileprovider". It must
                            // match the FileProvider authority the app declares, or getUriForFile
                            // throws.
                            Uri uriForFile = FileProvider.getUriForFile(mainActivity4, mainActivity4.getApplicationContext().getPackageName() + ".fileprovider", fileCreateCameraCaptureFile);
                            mainActivity4.captureUri = uriForFile;
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            intent.putExtra("output", uriForFile);
                            // Flags 1 and 2 grant read and write URI permission. The ClipData
                            // carries that grant to the camera app for the output URI.
                            intent.addFlags(1);
                            intent.addFlags(2);
                            intent.setClipData(ClipData.newRawUri("SagaWidgetPhoto", uriForFile));
                            intentNewRawUri = intent;
                        }
                    }
                    // Without a camera intent the document picker is used instead.
                    if (intentNewRawUri == null) {
                        intentNewRawUri = new Intent("android.intent.action.GET_CONTENT");
                        intentNewRawUri.addCategory("android.intent.category.OPENABLE");
                        intentNewRawUri.setType("*/*");
                        intentNewRawUri.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "application/pdf"});
                    }
                    try {
                        mainActivity4.mediaPickerLauncher.launch(intentNewRawUri, null);
                    } catch (Exception e) {
                        Log.e("HostApp", "Failed to launch widget media picker", e);
                    }
                }
                // A shared image is handled after any widget action. It is cleared first, so it is
                // processed once.
                Uri uri = mainActivity4.sharedImageUri;
                if (uri != null) {
                    mainActivity4.sharedImageUri = null;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UriLaunchCoroutine(mainActivity4, uri, null, 0));
                    return;
                }
                return;
            default:
                MainActivity mainActivity5 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity5, "this$0");
                String packageName = mainActivity5.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent2.setData(Uri.fromParts("package", packageName, null));
                // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                intent2.setFlags(268435456);
                mainActivity5.startActivity(intent2);
                return;
        }
    }
}
