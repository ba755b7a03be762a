package com.google.android.gms.common.internal;

/** Stand-in for the Play services Objects helper: equal(a, b) is java.util.Objects.equals. */
public final class Objects {
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
