package com.google.android.gms.internal.play_billing;

import android.graphics.Typeface;

/** Stand-in for a font-retrieved callback (ResourcesCompat.FontCallback). */
public interface v1_2 {
    void b(Typeface typeface);
}
