package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

/** Stand-in for the datatransport WorkScheduler, merged with its provider (transport-runtime is not used): get() gives the scheduler. */
public interface WorkScheduler {
    Object get();

    void schedule(TransportContext context, int attempt, boolean force);
}
