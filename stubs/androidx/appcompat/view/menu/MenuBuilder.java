package androidx.appcompat.view.menu;

import android.view.MenuItem;

/** Stand-in for appcompat's MenuBuilder (appcompat is not on the class path): a type, and its Callback. */
public class MenuBuilder {
    /** MenuBuilder.Callback. */
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }
}
