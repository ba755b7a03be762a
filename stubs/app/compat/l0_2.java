package app.compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Thin stand-in under the obfuscated name app.compat.l0_2: ViewCompat.animate. */
public final class l0_2 {
    public static o0_2 a(View view) {
        return new o0_2(ViewCompat.animate(view));
    }
}
