package j0;

import app.shell.inject.ClientFactory;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Stand-in for the datatransport scheduler's critical section (obfuscated j0.b_2): stores the event for its context, then schedules the first upload attempt. */
public final class b_2 implements SynchronizationGuard.CriticalSection {
    public final ClientFactory factory;
    public final TransportContext context;
    public final EventInternal event;

    public b_2(ClientFactory factory, TransportContext context, EventInternal event, int kind) {
        this.factory = factory;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object execute() {
        factory.cacheStore.persist(context, event);
        factory.configStore.schedule(context, 1, false);
        return null;
    }
}
