package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/** Stand-in for play_billing's empty immutable list. */
public final class z_2 {
    public static final List g = Collections.emptyList();
}
