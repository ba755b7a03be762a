package app.compat;

import android.view.Window;

/**
 * Adds no behaviour; everything comes from SystemBarsController.
 */
public final class SystemBarsControllerV30 extends SystemBarsController {
    public SystemBarsControllerV30(Window window) {
        super(window);
    }
}
