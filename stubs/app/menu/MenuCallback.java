package app.menu;

import android.view.MenuItem;

/** Stand-in for appcompat's MenuBuilder.Callback. */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuModeChange(MenuModel menu);
}
