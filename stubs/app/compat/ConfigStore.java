package app.compat;

import app.context.TransportContext2;

/** Stand-in for the datatransport WorkScheduler and its provider (transport-runtime is not used): get() gives the scheduler. */
public interface ConfigStore {
    Object get();

    void schedule(TransportContext2 context, int attempt, boolean force);
}
