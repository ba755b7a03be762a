package androidx.appcompat.app;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.ViewPropertyAnimatorCompat;

/** Stand-in for appcompat's AppCompatDelegateImpl (not on the class path): the popup and panel state PopupShowTask uses; panels are not rebuilt here. */
public class AppCompatDelegateImpl {
    public int invalidatePanelMenuFeatures;
    public boolean invalidatePanelMenuPosted;
    public PopupWindow actionModePopup;
    public View actionModeView;
    public ViewPropertyAnimatorCompat fadeAnim;
    public boolean subDecorInstalled;
    public View subDecor;

    public void doInvalidatePanelMenu(int featureId) {
    }
}
