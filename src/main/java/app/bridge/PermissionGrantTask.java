/*
 * Answers a WebView permission request for MainActivity, keeping at most one waiting request in
 * the activity's pendingWebPermission field. Kind 0 clears that field if it still holds this
 * request. Any other kind grants audio capture when the mediator reports RecordAudio granted, or
 * else parks the request and asks the mediator for the permission.
 */
package app.bridge;

import android.webkit.PermissionRequest;

import com.fenlarex.shell.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionGrantTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final PermissionRequest request;

    public PermissionGrantTask(MainActivity activity, PermissionRequest request, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Forget the pending request once the page no longer waits for it.
                // Cleared only when the stored request is this one, so a newer request stays in
                // place.
                if (Intrinsics.areEqual(this.activity.pendingWebPermission, this.request)) {
                    this.activity.pendingWebPermission = null;
                }
                return;
            }
            // Any kind but 0 takes this branch; a mediator still unset throws the
            // uninitialized-property exception.
            default: {
                app.permissions.PermissionMediator mediator = this.activity.permissionMediator;
                if (mediator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                    throw null;
                }
                app.permissions.PermissionType permission = app.permissions.PermissionType.RecordAudio;
                boolean granted = mediator.isGranted(permission);
                if (granted) {
                    // Only the audio capture resource is granted, whatever else the request asked
                    // for.
                    this.request.grant(new String[]{"android.webkit.resource.AUDIO_CAPTURE"});
                } else {
                    // An older waiting request is denied before this one replaces it, so the page
                    // behind it gets an answer and only one request is held.
                    PermissionRequest pending = this.activity.pendingWebPermission;
                    if (pending != null) {
                        pending.deny();
                    }
                    this.activity.pendingWebPermission = this.request;
                    app.permissions.PermissionMediator requester = this.activity.permissionMediator;
                    if (requester == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                        throw null;
                    }
                    requester.request(permission);
                }
                return;
            }
        }
    }
}
