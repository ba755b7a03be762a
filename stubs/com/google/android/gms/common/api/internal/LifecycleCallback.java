package com.google.android.gms.common.api.internal;

/** Stand-in for the Play services LifecycleCallback (library internals): started is true while started; onStartOrResume() runs on start and resume, onStop() on stop. */
public class LifecycleCallback {
    public boolean started;

    public void onStartOrResume() {
    }

    public void onStop() {
        started = false;
    }
}
