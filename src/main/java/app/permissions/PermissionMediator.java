package app.permissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.bridge.NativeCallHandler;
import app.tasks.DispatchTask;

import com.fenlarex.shell.MainActivity;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions and hands each answer to handler. A request (tasks/DispatchTask tag
 * 18) takes the next requestCounter value as its request code and key in pendingRequests.
 * FineLocation is asked for, and so checked, as coarse location.
 */
public final class PermissionMediator {
    public final MainActivity activity;
    public final NativeCallHandler handler;
    public final LinkedHashMap<Integer, PermissionType> pendingRequests = new LinkedHashMap<>();
    public final AtomicInteger requestCounter = new AtomicInteger();

    public PermissionMediator(MainActivity activity, NativeCallHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public boolean isGranted(PermissionType type) {
        String permission = type == PermissionType.FineLocation ? "android.permission.ACCESS_COARSE_LOCATION" : type.permission;
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(PermissionType type) {
        activity.runOnUiThread(new DispatchTask(this, 18, type));
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionType type = pendingRequests.remove(requestCode);
        if (type != null) {
            handler.invoke(type, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
