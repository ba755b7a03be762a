package app.saga.launch;

import android.view.MotionEvent;
import android.view.View;

public final class FocusOnTouchListener implements View.OnTouchListener {
    public FocusOnTouchListener() {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // 0 and 1 are ACTION_DOWN and ACTION_UP; returning false leaves the touch to the view.
        if ((event.getAction() == 0 || event.getAction() == 1) && !v.hasFocus()) {
            v.requestFocus();
            v.requestFocusFromTouch();
            return false;
        }
        return false;
    }
}
