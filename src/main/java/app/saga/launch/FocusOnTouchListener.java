/*
 * Gives a view focus, both normally and from touch, on a down or up event if it does not already
 * hold focus; the listener never consumes the event.
 */
package app.saga.launch;

import android.view.MotionEvent;
import android.view.View;

public final class FocusOnTouchListener implements View.OnTouchListener {
    public FocusOnTouchListener() {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the view.
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
            v.requestFocusFromTouch();
            return false;
        }
        return false;
    }
}
