package app.compat;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.client.AbstractClient;

/**
 * Sets each bar's appearance both through the legacy decor view flags and through the
 * WindowInsetsController, so both mechanisms agree.
 */
public class SystemBarsController extends AbstractClient {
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
            InsetsAppearance.setLightNavigationBars(this.insetsController);
            return;
        }
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (-17));
        }
        InsetsAppearance.clearLightNavigationBars(this.insetsController);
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
            InsetsAppearance.setLightStatusBars(this.insetsController);
            return;
        }
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (-8193));
        }
        InsetsAppearance.clearLightStatusBars(this.insetsController);
    }
}
