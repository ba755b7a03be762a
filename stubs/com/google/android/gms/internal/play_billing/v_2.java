package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for play_billing list utilities: o copies a list into an unmodifiable one. */
public final class v_2 {
    public static final s_2 d = new s_2();

    public static Object o(List list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
