/*
 * Connects WebView chrome callbacks to MainActivity. Geolocation prompts and microphone requests
 * are handed to runnables on the UI thread, and any request that does not include audio capture is
 * denied at once. File chooser requests store the page's callback on the activity as
 * fileChooserCallback, answering any earlier pending callback with null first. When capture is
 * requested and images are acceptable, a camera intent writing to a FileProvider URI is prepared
 * and that URI is kept as cameraCaptureUri. Otherwise a generic picker is used, and the chosen
 * intent is started through the activity's openDocumentLauncher.
 */
package app.bridge;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.fenlarex.shell.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ShellChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public ShellChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsHidePrompt() {
        // When WebView withdraws a geolocation prompt, a kind 1 shell action is posted to the UI
        // thread.
        this.activity.runOnUiThread(new ShellActionRunnable(this.activity, 1));
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // A null callback could not be answered, so the prompt is ignored.
        if (callback != null) {
            // The decision is deferred to a kind 0 DispatchTask on the UI thread, which receives
            // the callback and origin.
            this.activity.runOnUiThread(new DispatchTask(this.activity, callback, origin, 0));
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        // A null request is ignored without being denied.
        if (permissionRequest != null) {
            String[] resources = permissionRequest.getResources();
            Set resourceSet;
            if (resources != null) {
                // Converting to a set makes the check below independent of order and duplicates.
                resourceSet = ArraysKt.toSet(resources);
            } else {
                resourceSet = null;
            }
            // Only microphone capture requests are handled; everything else is denied
            if ((resourceSet == null ? EmptySet.INSTANCE : resourceSet).contains("android.webkit.resource.AUDIO_CAPTURE")) {
                // A request listing other resources alongside audio capture still goes to the
                // grant task.
                this.activity.runOnUiThread(new PermissionGrantTask(this.activity, permissionRequest, 1));
                return;
            }
            permissionRequest.deny();
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        // Cancellation is routed to the kind 0 grant task on the UI thread without a null check.
        this.activity.runOnUiThread(new PermissionGrantTask(this.activity, permissionRequest, 0));
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        Boolean captureEnabled;
        String acceptTypesText;
        String[] loggedTypes;
        Integer mode;
        Intent intent = null;
        // The callback is required; a null one throws before anything is logged or stored.
        Intrinsics.checkNotNullParameter(filePathCallback, "filePathCallback");
        if (fileChooserParams != null) {
            captureEnabled = Boolean.valueOf(fileChooserParams.isCaptureEnabled());
        } else {
            captureEnabled = null;
        }
        if (fileChooserParams != null && (loggedTypes = fileChooserParams.getAcceptTypes()) != null) {
            acceptTypesText = ArraysKt.joinToString(loggedTypes, ", ", "", "", -1, "...", null);
        } else {
            acceptTypesText = "null";
        }
        // Each value is logged as null when no params were given.
        StringBuilder sb = new StringBuilder("onShowFileChooser captureEnabled=");
        sb.append(captureEnabled);
        sb.append(" acceptTypes=");
        sb.append(acceptTypesText);
        sb.append(" mode=");
        if (fileChooserParams != null) {
            mode = Integer.valueOf(fileChooserParams.getMode());
        } else {
            mode = null;
        }
        sb.append(mode);
        Log.i("FullaShell", sb.toString());
        ValueCallback previousCallback = this.activity.fileChooserCallback;
        if (previousCallback != null) {
            // A chooser still pending from an earlier request is answered with null before its
            // callback is replaced.
            previousCallback.onReceiveValue(null);
        }
        this.activity.fileChooserCallback = filePathCallback;
        // Reset so that a URI remains only if a capture file is prepared below.
        this.activity.cameraCaptureUri = null;
        // Camera capture is considered only when the page requests capture, as an input with the
        // capture attribute does.
        if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            List acceptedTypes;
            if (acceptTypes != null) {
                ArrayList normalizedTypes = new ArrayList();
                for (String acceptType : acceptTypes) {
                    String lowerCase;
                    if (acceptType != null) {
                        // Types are trimmed and lowercased, so " Image/PNG " becomes image/png.
                        lowerCase = StringsKt.trim(acceptType).toString().toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    } else {
                        lowerCase = null;
                    }
                    if (lowerCase != null) {
                        normalizedTypes.add(lowerCase);
                    }
                }
                ArrayList nonEmptyTypes = new ArrayList();
                int size = normalizedTypes.size();
                for (int i = 0; i < size; i++) {
                    String type = (String) normalizedTypes.get(i);
                    // Blank entries are dropped, so an accept list of only "" behaves like no
                    // types at all and still offers the camera.
                    if (type.length() > 0) {
                        nonEmptyTypes.add(type);
                    }
                }
                acceptedTypes = nonEmptyTypes;
            } else {
                acceptedTypes = null;
            }
            if (acceptedTypes == null) {
                acceptedTypes = EmptyList.INSTANCE;
            }
            // The camera is offered when no type is given or any image type is accepted
            boolean offerCamera = true;
            // Example: [video/mp4, image/png] offers the camera, while [application/pdf] does not.
            if (!acceptedTypes.isEmpty()) {
                offerCamera = false;
                for (String type : (List<String>) acceptedTypes) {
                    if (Intrinsics.areEqual(type, "image/*") || StringsKt.startsWith(type, "image/", false)) {
                        offerCamera = true;
                        break;
                    }
                }
            }
            if (offerCamera) {
                // When no file comes back, no capture intent is built and the generic picker below
                // is used instead.
                File captureFile = this.activity.createCameraCaptureFile();
                Intent captureIntent;
                if (captureFile == null) {
                    captureIntent = null;
                } else {
                    // The authority is the package name plus .fileprovider and must match the
                    // app's declared FileProvider; getUriForFile throws otherwise.
                    String authority = this.activity.getApplicationContext().getPackageName() + ".fileprovider";
                    Uri uri = FileProvider.getUriForFile(this.activity, authority, captureFile);
                    // The URI is stored before launch, so the photo's destination is known when
                    // the camera returns.
                    this.activity.cameraCaptureUri = uri;
                    captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The "output" extra is MediaStore.EXTRA_OUTPUT, which tells the camera app to
                    // write the full-size image to this URI.
                    captureIntent.putExtra("output", uri);
                    // These flags grant read and write access to the URI. Setting ClipData makes
                    // the grants cover the output URI passed as an extra.
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    captureIntent.setClipData(ClipData.newRawUri("SagaPhoto", uri));
                    Log.i("FullaShell", "camera capture intent prepared outputUri=" + uri);
                }
                if (captureIntent != null) {
                    Log.i("FullaShell", "fileChooser using native camera capture intent");
                    intent = captureIntent;
                }
            }
        }
        if (intent == null) {
            // Reached when capture is not requested, when no image type is accepted, or when no
            // capture file was made.
            Log.i("FullaShell", "fileChooser falling back to generic file picker");
            if (fileChooserParams != null) {
                // createIntent builds a picker from the page's accept types and mode.
                intent = fileChooserParams.createIntent();
            } else {
                intent = null;
            }
            if (intent == null) {
                // With no params, a GET_CONTENT picker for openable images is used instead.
                Intent imagePicker = new Intent("android.intent.action.GET_CONTENT");
                imagePicker.addCategory("android.intent.category.OPENABLE");
                imagePicker.setType("image/*");
                intent = imagePicker;
            }
        }
        try {
            this.activity.openDocumentLauncher.launch(intent, null);
            // Returning true tells WebView that the callback will be invoked later.
            return true;
        } catch (Exception e) {
            Log.e("FullaShell", "Failed to launch file chooser", e);
            // When the launch fails, the stored callback is answered with null and cleared before
            // false is returned.
            ValueCallback pendingCallback = this.activity.fileChooserCallback;
            if (pendingCallback != null) {
                pendingCallback.onReceiveValue(null);
            }
            this.activity.fileChooserCallback = null;
            return false;
        }
    }
}
