package app.tasks;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/** Stand-in for the fade-in listener of AppCompatDelegateImpl's action mode popup (anonymous in appcompat): shows the content at the start, fully opaque at the end. */
public final class AnimatorListener extends ViewPropertyAnimatorListenerAdapter {
    private final PopupShowTask task;

    public AnimatorListener(int kind, PopupShowTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(View view) {
        task.delegate.actionModeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(View view) {
        task.delegate.actionModeView.setAlpha(1.0f);
    }
}
