package app.tasks;

import android.view.View;

import app.compat.l0_2;
import app.compat.o0_2;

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
                o0_2 fade = window.fadeAnimation;
                if (fade != null) {
                    fade.b();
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
                o0_2 animation = l0_2.a(window.popupContent);
                animation.a(1.0f);
                // Kept so the next show can call b() on it before starting a new one.
                window.fadeAnimation = animation;
                animation.d(new AnimatorListener(0, this));
                return;
        }
    }
}
