package app.tasks;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/** Stand-in for appcompat's fade-in listener of the popup: shows the content at the start, fully opaque at the end. */
public final class AnimatorListener extends ViewPropertyAnimatorListenerAdapter {
    private final PopupShowTask task;

    public AnimatorListener(int kind, PopupShowTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(View view) {
        task.host.popupContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(View view) {
        task.host.popupContent.setAlpha(1.0f);
    }
}
