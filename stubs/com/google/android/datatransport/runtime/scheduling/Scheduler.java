package com.google.android.datatransport.runtime.scheduling;

/** Stand-in for the datatransport Scheduler interface (transport-runtime is not used): marker. */
public interface Scheduler {
}
