/*
 * Holds the executor, backend registry, work scheduler, SQLite event store and synchronization
 * guard that implement the datatransport Scheduler interface, all set once in the constructor. Log
 * output goes through a logger registered under the TransportRuntime class name.
 */
package app.shell.inject;

import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class DefaultScheduler implements Scheduler {
    /**
     * Named after TransportRuntime, so log output from this class appears under that class name.
     */
    public static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
    public final SQLiteEventStore eventStore;
    public final WorkScheduler workScheduler;
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final SynchronizationGuard guard;

    /**
     * Each collaborator is stored as given and never reassigned, since every field is final; the
     * parameter order differs from the field order, so callers must match the constructor's order.
     */
    public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, SQLiteEventStore eventStore, SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
