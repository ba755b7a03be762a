package app.compat;

import android.view.View;

public abstract class ViewStateDescription {
    /**
     * View.getStateDescription exists only from API 30, so callers must check the API level first.
     */
    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }
}
