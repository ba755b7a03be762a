/*
 * Runs one of two deferred steps of an app-compat delegate. Mode 0 rebuilds each panel menu whose
 * bit is set in the delegate's pending-feature mask and then clears the mask and posted flag. Any
 * other mode shows the action-mode popup and either reveals its view at once or fades it in.
 */
package app.tasks;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class PopupShowTask implements Runnable {
    public final int mode;
    public final AppCompatDelegateImpl delegate;

    public PopupShowTask(AppCompatDelegateImpl delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Bit 1 marks the options panel and bit 4096 the feature 108; both can be pending
                // at once and each is rebuilt.
                if ((delegate.invalidatePanelMenuFeatures & 1) != 0) {
                    delegate.doInvalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                }
                if ((delegate.invalidatePanelMenuFeatures & 4096) != 0) {
                    delegate.doInvalidatePanelMenu(108);
                }
                // Resetting both lets the next invalidation post this task again and start from an
                // empty mask.
                delegate.invalidatePanelMenuPosted = false;
                delegate.invalidatePanelMenuFeatures = 0;
                return;
            default:
                delegate.actionModePopup.showAtLocation(delegate.actionModeView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                ViewPropertyAnimatorCompat fade = delegate.fadeAnim;
                if (fade != null) {
                    fade.cancel();
                }
                View view;
                // Without an installed, laid-out sub-decor there is nothing to animate against, so
                // the view is shown fully opaque immediately.
                if (!delegate.subDecorInstalled || (view = delegate.subDecor) == null || !view.isLaidOut()) {
                    delegate.actionModeView.setAlpha(1.0f);
                    delegate.actionModeView.setVisibility(View.VISIBLE);
                    return;
                }
                // Fade the content in once the decor view has been laid out.
                delegate.actionModeView.setAlpha(0.0f);
                ViewPropertyAnimatorCompat animation = ViewCompat.animate(delegate.actionModeView);
                animation.alpha(1.0f);
                // Kept so the next show can cancel it before starting a new one.
                delegate.fadeAnim = animation;
                animation.setListener(new AnimatorListener(0, this));
                return;
        }
    }
}
