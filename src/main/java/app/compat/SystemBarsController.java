package app.compat;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.support.SharedBase;

/**
 * Sets each bar's appearance both through the legacy decor view flags and through the
 * WindowInsetsController, so both mechanisms agree.
 */
public class SystemBarsController extends SharedBase {
    public final WindowInsetsController insetsController;
    public final Window window;

    public SystemBarsController(Window window) {
        this.insetsController = window.getInsetsController();
        this.window = window;
    }

    @Override
    public final void setLightNavigationBars(boolean light) {
        if (light) {
            if (this.window != null) {
                View decorView = this.window.getDecorView();
                // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR sets light navigation bars; its complement
                // clears only that bit and keeps the other flags.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            this.insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            return;
        }
        if (this.window != null) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        this.insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @Override
    public final void setLightStatusBars(boolean light) {
        if (light) {
            if (this.window != null) {
                View decorView = this.window.getDecorView();
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR sets light status bars; its complement clears only
                // that bit.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            this.insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            return;
        }
        if (this.window != null) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        this.insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
