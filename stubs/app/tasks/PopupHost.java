package app.tasks;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.ViewPropertyAnimatorCompat;

/** Stand-in for appcompat's AppCompatDelegateImpl (not on the class path): the popup and panel state PopupShowTask uses; panels are not rebuilt here. */
public class PopupHost {
    public int pendingFeatures;
    public boolean invalidationPosted;
    public PopupWindow popupWindow;
    public View popupContent;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public boolean fadeEnabled;
    public View decorView;

    public void invalidatePanel(int featureId) {
    }
}
