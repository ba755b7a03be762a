package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play services BasePendingResult (play-services-base is not used):
 * forceFailureUnlessReady(status) sets the failed result createFailedResult(status) unless a result
 * is already set.
 */
public abstract class BasePendingResult {
    public Result result;

    public BasePendingResult(Object owner) {
    }

    public abstract Result createFailedResult(Status status);

    public final synchronized void forceFailureUnlessReady(Status status) {
        if (result == null) result = createFailedResult(status);
    }
}
