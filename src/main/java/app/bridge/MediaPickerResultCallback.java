package app.bridge;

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

/**
 * Handles activity results: kind 0 answers a pending WebView file chooser, and any other kind
 * handles a captured or picked media URI.
 */
public final class MediaPickerResultCallback implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public MediaPickerResultCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // result.ResultCallback
    public final void onActivityResult(Object obj) {
        Uri uri;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                ActivityResult pickerResult = (ActivityResult) obj;
                int i = MainActivity.unsetCode;
                ValueCallback valueCallback = mainActivity.fileChooserCallback;
                // The callback is cleared before it is answered, so it is answered at most once,
                // even if a second result arrives.
                mainActivity.fileChooserCallback = null;
                if (valueCallback != null) {
                    int i2 = pickerResult.getResultCode();
                    // -1 is RESULT_OK. Any other code answers with null. A pending camera capture
                    // URI takes precedence over the intent's data.
                    Uri[] uriArrParseResult = i2 != -1 ? null : mainActivity.cameraCaptureUri != null ? new Uri[]{mainActivity.cameraCaptureUri} : WebChromeClient.FileChooserParams.parseResult(i2, pickerResult.getData());
                    Log.i("HostApp", "fileChooser resultCode=" + pickerResult.getResultCode() + " usedPendingCamera=" + (mainActivity.cameraCaptureUri != null) + " returnedUris=" + (uriArrParseResult == null ? "null" : ArraysKt.joinToString(uriArrParseResult, ", ", "", "", -1, "...", null)));
                    mainActivity.cameraCaptureUri = null;
                    valueCallback.onReceiveValue(uriArrParseResult);
                }
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                ActivityResult pickerResult2 = (ActivityResult) obj;
                int i3 = MainActivity.unsetCode;
                if (pickerResult2.getResultCode() == -1) {
                    uri = mainActivity2.captureUri;
                    if (uri == null) {
                        Intent intent = pickerResult2.getData();
                        uri = intent != null ? intent.getData() : null;
                    }
                } else {
                    uri = null;
                }
                // Cleared on every result, including cancel, so a later result cannot reuse an
                // earlier capture URI.
                mainActivity2.captureUri = null;
                if (uri != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UriLaunchCoroutine(mainActivity2, uri, null, 1));
                }
                return;
        }
    }
}
