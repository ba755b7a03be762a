/*
 * Applies a yes-or-no decision chosen by kind. The (activity, enabled) constructor makes kind 0,
 * which turns MainActivity fullscreen on or off; the (enabled, request) constructor makes kind 1,
 * which grants or denies a WebView permission request. Argument order alone fixes the kind and
 * what target holds.
 */
package app.bridge;

import android.webkit.PermissionRequest;

import com.fenlarex.shell.MainActivity;

public final class PermissionResponseTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    public PermissionResponseTask(MainActivity activity, boolean enabled) {
        this.kind = 0;
        this.target = activity;
        this.enabled = enabled;
    }

    public PermissionResponseTask(boolean enabled, PermissionRequest request) {
        this.kind = 1;
        this.enabled = enabled;
        this.target = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                activity.setFullscreen(this.enabled);
                return;
            }
            default: {
                PermissionRequest request = (PermissionRequest) this.target;
                // true grants only audio capture; false denies the whole request.
                if (this.enabled) {
                    request.grant(new String[]{"android.webkit.resource.AUDIO_CAPTURE"});
                } else {
                    request.deny();
                }
                return;
            }
        }
    }
}
