package app.compat;

import androidx.core.view.WindowInsetsCompat;

/** Thin stand-in for androidx WindowInsetsCompat: impl is the real one. */
public final class InsetsCompat {
    public static final InsetsCompat CONSUMED = new InsetsCompat(WindowInsetsCompat.CONSUMED);
    public final WindowInsetsCompat impl;

    public InsetsCompat(WindowInsetsCompat impl) {
        this.impl = impl;
    }
}
