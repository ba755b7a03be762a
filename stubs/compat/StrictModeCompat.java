package compat;

import android.os.StrictMode;

/** Thin stand-in for the StrictMode API 31 utility: permits unsafe intent launch. */
public final class StrictModeCompat {
    public static StrictMode.VmPolicy.Builder applyApi31Policy(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
