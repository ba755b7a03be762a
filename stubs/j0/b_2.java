package j0;

import app.context.TransportContext2;
import app.shell.inject.ClientFactory;
import app.sync.GuardedTask;

/** Stand-in for the datatransport scheduler's critical section (obfuscated j0.b_2): schedules the first upload attempt for the context. */
public final class b_2 implements GuardedTask {
    public final ClientFactory factory;
    public final TransportContext2 context;

    public b_2(ClientFactory factory, TransportContext2 context, e2.h_2 event, int kind) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public Object call() {
        factory.configStore.schedule(context, 1, false);
        return null;
    }
}
