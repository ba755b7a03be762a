package app.compat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Thin stand-in for androidx OnApplyWindowInsetsListener over InsetsCompat; the real callback hands on to it. */
public interface WindowInsetsListener extends OnApplyWindowInsetsListener {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return onApplyWindowInsets(view, new InsetsCompat(insets)).impl;
    }
}
