/*
 * Handles two activity results. Kind 0 answers the WebView's pending file-chooser callback. Any
 * other kind takes the media-picker result and opens the chosen URI in a coroutine. Both branches
 * prefer a URI the activity saved for a camera capture over the intent's data, and clear that
 * saved URI so it cannot be reused by a later result.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.fenlarex.shell.MainActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MediaPickerResultCallback implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public MediaPickerResultCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Uri uri;
        switch (this.kind) {
            case 0:
                ActivityResult chooserResult = (ActivityResult) obj;
                // The callback is taken and its field cleared before answering, so each chooser
                // request gets at most one reply.
                ValueCallback callback = this.activity.fileChooserCallback;
                this.activity.fileChooserCallback = null;
                if (callback != null) {
                    int resultCode = chooserResult.getResultCode();
                    // Any code but RESULT_OK answers with null. A pending camera capture URI takes
                    // precedence over the intent's data.
                    Uri[] uris = resultCode != Activity.RESULT_OK ? null : this.activity.cameraCaptureUri != null ? new Uri[]{this.activity.cameraCaptureUri} : WebChromeClient.FileChooserParams.parseResult(resultCode, chooserResult.getData());
                    // Logged before cameraCaptureUri is cleared, so usedPendingCamera shows
                    // whether the camera URI was the one returned.
                    Log.i("HostApp", "fileChooser resultCode=" + chooserResult.getResultCode() + " usedPendingCamera=" + (this.activity.cameraCaptureUri != null) + " returnedUris=" + (uris == null ? "null" : ArraysKt.joinToString(uris, ", ", "", "", -1, "...", null)));
                    this.activity.cameraCaptureUri = null;
                    callback.onReceiveValue(uris);
                }
                return;
            default:
                ActivityResult pickerResult = (ActivityResult) obj;
                // On RESULT_OK, the captureUri set by ShellActionRunnable kind 3 is used first,
                // then the intent's data. Any other result yields null.
                if (pickerResult.getResultCode() == Activity.RESULT_OK) {
                    uri = this.activity.captureUri;
                    if (uri == null) {
                        Intent intent = pickerResult.getData();
                        uri = intent != null ? intent.getData() : null;
                    }
                } else {
                    uri = null;
                }
                // Cleared in every case, including a cancelled result.
                this.activity.captureUri = null;
                if (uri != null) {
                    // Starts only when a URI was found. It runs in the activity's lifecycle scope,
                    // so it is cancelled when the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UriLaunchCoroutine(this.activity, uri, null, 1));
                }
                return;
        }
    }
}
