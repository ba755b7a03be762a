package app.tasks;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class PopupShowTask implements Runnable {
    public final int mode;
    public final PopupHost host;

    public PopupShowTask(PopupHost reference, int cursorIndex) {
        this.mode = cursorIndex;
        this.host = reference;
    }

    @Override
    public final void run() {
        int i = this.mode;
        PopupHost window = this.host;
        switch (i) {
            case 0:
                // Each flag bit invalidates its own panel.
                if ((window.pendingFeatures & 1) != 0) {
                    window.invalidatePanel(0);
                }
                if ((window.pendingFeatures & 4096) != 0) {
                    window.invalidatePanel(108);
                }
                // Clearing both lets the next invalidation request post a new task.
                window.invalidationPosted = false;
                window.pendingFeatures = 0;
                return;
            default:
                window.popupWindow.showAtLocation(window.popupContent, 55, 0, 0);
                ViewPropertyAnimatorCompat fade = window.fadeAnimation;
                if (fade != null) {
                    fade.cancel();
                }
                View view;
                // Without fading, or with no laid-out decor view, the content is shown fully
                // opaque at once.
                if (!window.fadeEnabled || (view = window.decorView) == null || !view.isLaidOut()) {
                    window.popupContent.setAlpha(1.0f);
                    window.popupContent.setVisibility(View.VISIBLE);
                    return;
                }
                // Fade the content in once the decor view has been laid out.
                window.popupContent.setAlpha(0.0f);
                ViewPropertyAnimatorCompat animation = ViewCompat.animate(window.popupContent);
                animation.alpha(1.0f);
                // Kept so the next show can cancel it before starting a new one.
                window.fadeAnimation = animation;
                animation.setListener(new AnimatorListener(0, this));
                return;
        }
    }
}
