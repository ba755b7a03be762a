package com.google.android.gms.common.api.internal;

import app.tasks2.k_2;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play services BasePendingResult with its obfuscated members (play-services-base
 * is not used): p(status) sets the failed result o(status) unless a result is already set.
 */
public abstract class BasePendingResult {
    public static b4.b_2 j;
    public k_2 result;

    public BasePendingResult(Object owner) {
    }

    public abstract k_2 o(Status status);

    public final synchronized void p(Status status) {
        if (result == null) result = o(status);
    }
}
