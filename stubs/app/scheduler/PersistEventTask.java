package app.scheduler;

import app.shell.inject.DefaultScheduler;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Stand-in for the datatransport DefaultScheduler's critical section (a lambda there): stores the event for its context, then schedules the first upload attempt. */
public final class PersistEventTask implements SynchronizationGuard.CriticalSection {
    public final DefaultScheduler scheduler;
    public final TransportContext context;
    public final EventInternal event;

    public PersistEventTask(DefaultScheduler scheduler, TransportContext context, EventInternal event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object execute() {
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(context, 1, false);
        return null;
    }
}
