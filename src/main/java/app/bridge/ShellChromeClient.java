package app.bridge;

import android.app.Activity;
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

/**
 * Routes WebView permission, geolocation and file chooser prompts to MainActivity, mostly by
 * posting work to the UI thread.
 */
public final class ShellChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public ShellChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsHidePrompt() {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new ShellActionRunnable(mainActivity, 1));
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // A null callback cannot be answered, so the prompt is ignored.
        if (callback != null) {
            Activity hostActivity = this.activity;
            hostActivity.runOnUiThread(new DispatchTask(hostActivity, callback, origin, 0));
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        if (permissionRequest != null) {
            String[] resources = permissionRequest.getResources();
            Set set;
            // A null resource list is treated as empty, so the request is denied.
            if (resources != null) {
                set = ArraysKt.toSet(resources);
            } else {
                set = null;
            }
            // Only microphone capture requests are handled; everything else is denied
            if ((set == null ? EmptySet.INSTANCE : set).contains("android.webkit.resource.AUDIO_CAPTURE")) {
                MainActivity mainActivity = this.activity;
                mainActivity.runOnUiThread(new PermissionGrantTask(mainActivity, permissionRequest, 1));
                return;
            }
            permissionRequest.deny();
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new PermissionGrantTask(mainActivity, permissionRequest, 0));
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        Boolean bool;
        String str;
        String[] loggedTypes;
        Integer mode;
        Intent intent = null;
        Intrinsics.checkNotNullParameter(valueCallback, "filePathCallback");
        if (fileChooserParams != null) {
            bool = Boolean.valueOf(fileChooserParams.isCaptureEnabled());
        } else {
            bool = null;
        }
        if (fileChooserParams != null && (loggedTypes = fileChooserParams.getAcceptTypes()) != null) {
            str = ArraysKt.joinToString(loggedTypes, ", ", "", "", -1, "...", null);
        } else {
            str = "null";
        }
        StringBuilder sb = new StringBuilder("onShowFileChooser captureEnabled=");
        sb.append(bool);
        sb.append(" acceptTypes=");
        sb.append(str);
        sb.append(" mode=");
        if (fileChooserParams != null) {
            mode = Integer.valueOf(fileChooserParams.getMode());
        } else {
            mode = null;
        }
        sb.append(mode);
        Log.i("FullaShell", sb.toString());
        MainActivity mainActivity = this.activity;
        // An earlier callback still waiting is answered with null first, so that request does not
        // hang when a new one replaces it.
        ValueCallback valueCallback2 = mainActivity.fileChooserCallback;
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        mainActivity.fileChooserCallback = valueCallback;
        // Cleared so a photo location from an earlier chooser is not used for this one.
        mainActivity.cameraCaptureUri = null;
        if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            List list;
            if (acceptTypes != null) {
                // Types are trimmed and lower-cased, then null and empty entries are dropped. For
                // example, [" Image/PNG ", "", null] becomes ["image/png"].
                ArrayList normalizedTypes = new ArrayList();
                for (String acceptType : acceptTypes) {
                    String lowerCase;
                    if (acceptType != null) {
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
                    if (type.length() > 0) {
                        nonEmptyTypes.add(type);
                    }
                }
                list = nonEmptyTypes;
            } else {
                list = null;
            }
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            // The camera is offered when no type is given or any image type is accepted
            boolean z3 = true;
            if (!list.isEmpty()) {
                z3 = false;
                for (String type : (List<String>) list) {
                    if (Intrinsics.areEqual(type, "image/*") || StringsKt.startsWith(type, "image/", false)) {
                        z3 = true;
                        break;
                    }
                }
            }
            if (z3) {
                File createCameraCaptureFile = mainActivity.createCameraCaptureFile();
                Intent captureIntent;
                // If no capture file can be created, the generic picker below is used instead.
                if (createCameraCaptureFile == null) {
                    captureIntent = null;
                } else {
                    // getUriForFile requires this authority to match a declared FileProvider, or
                    // it throws.
                    String str5 = mainActivity.getApplicationContext().getPackageName() + ".fileprovider";
                    Uri uri = FileProvider.getUriForFile(mainActivity, str5, createCameraCaptureFile);
                    mainActivity.cameraCaptureUri = uri;
                    captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    captureIntent.putExtra("output", uri);
                    // Flags 1 and 2 grant read and write access to the URI. Setting ClipData makes
                    // the grants cover the output URI passed as an extra.
                    captureIntent.addFlags(1);
                    captureIntent.addFlags(2);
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
            Log.i("FullaShell", "fileChooser falling back to generic file picker");
            if (fileChooserParams != null) {
                intent = fileChooserParams.createIntent();
            } else {
                intent = null;
            }
            // Last fallback: any openable image through GET_CONTENT.
            if (intent == null) {
                Intent intent4 = new Intent("android.intent.action.GET_CONTENT");
                intent4.addCategory("android.intent.category.OPENABLE");
                intent4.setType("image/*");
                intent = intent4;
            }
        }
        try {
            mainActivity.openDocumentLauncher.launch(intent, null);
            return true;
        } catch (Exception e) {
            Log.e("FullaShell", "Failed to launch file chooser", e);
            ValueCallback valueCallback3 = mainActivity.fileChooserCallback;
            if (valueCallback3 != null) {
                valueCallback3.onReceiveValue(null);
            }
            mainActivity.fileChooserCallback = null;
            return false;
        }
    }
}
