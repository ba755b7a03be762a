package com.google.android.gms.common.internal;

import java.util.Objects;

/** Stand-in for the Play services Preconditions: checkNotNull(value) is java.util.Objects.requireNonNull. */
public final class Preconditions {
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
