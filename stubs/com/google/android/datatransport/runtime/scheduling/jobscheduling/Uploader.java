package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.Context;

import androidx.lifecycle.i0_2;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Stand-in for the datatransport Uploader (transport-runtime is not used): the store, clock, work
 * scheduler, guard and context the scheduler tasks use; logAndUpdateState is the transport's own
 * send, given by a subclass.
 */
public abstract class Uploader {
    public final SQLiteEventStore eventStore;
    public final i0_2 clock;
    public final WorkScheduler workScheduler;
    public final SynchronizationGuard guard;
    public final Context context;

    public Uploader(SQLiteEventStore eventStore, i0_2 clock, WorkScheduler workScheduler, SynchronizationGuard guard, Context context) {
        this.eventStore = eventStore;
        this.clock = clock;
        this.workScheduler = workScheduler;
        this.guard = guard;
        this.context = context;
    }

    public abstract void logAndUpdateState(TransportContext transportContext, int attempt);
}
