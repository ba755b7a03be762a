package app.scheduler;

import android.content.Context;

import androidx.lifecycle.i0_2;

import app.compat.ConfigStore;
import app.persistence.EventStore;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Stand-in for the datatransport Uploader (transport-runtime is not used): the store, clock, work
 * scheduler, guard and context the scheduler tasks use; upload is the transport's own send, given
 * by a subclass.
 */
public abstract class SchedulerBackend {
    public final EventStore eventStore;
    public final i0_2 clock;
    public final ConfigStore workScheduler;
    public final SynchronizationGuard guard;
    public final Context context;

    public SchedulerBackend(EventStore eventStore, i0_2 clock, ConfigStore workScheduler, SynchronizationGuard guard, Context context) {
        this.eventStore = eventStore;
        this.clock = clock;
        this.workScheduler = workScheduler;
        this.guard = guard;
        this.context = context;
    }

    public abstract void upload(TransportContext transportContext, int attempt);
}
