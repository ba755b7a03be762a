package com.google.android.gms.common.api.internal;

import android.app.Activity;

/** Stand-in for the Play services LifecycleFragment (library internals): adds its one helper, gives it back, and gives the activity. */
public interface LifecycleFragment {
    void addCallback(LifecycleCallback helper);

    LifecycleCallback getCallbackOrNull();

    Activity getLifecycleActivity();
}
