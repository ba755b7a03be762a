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
        Window window = this.window;
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                // Bit 16 sets light navigation bars; -17 (its complement) clears only that bit and
                // keeps the other flags.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            this.insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            return;
        }
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (-17));
        }
        this.insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @Override
    public final void setLightStatusBars(boolean light) {
        Window window = this.window;
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                // Bit 8192 sets light status bars; -8193 clears only that bit.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            this.insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            return;
        }
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (-8193));
        }
        this.insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
