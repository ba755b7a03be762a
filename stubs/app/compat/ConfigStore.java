package app.compat;

import com.google.android.datatransport.runtime.TransportContext;

/** Stand-in for the datatransport WorkScheduler and its provider (transport-runtime is not used): get() gives the scheduler. */
public interface ConfigStore {
    Object get();

    void schedule(TransportContext context, int attempt, boolean force);
}
