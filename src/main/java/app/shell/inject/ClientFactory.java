package app.shell.inject;

import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Holds the five collaborators given at construction. All fields are final, and none is checked
 * for null here.
 */
public final class ClientFactory implements Scheduler {
    /**
     * Named after TransportRuntime, so log output from this class appears under that class name.
     */
    public static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
    public final SQLiteEventStore cacheStore;
    public final WorkScheduler configStore;
    public final Executor executor;
    public final BackendRegistry requestFactory;
    public final SynchronizationGuard sessionManager;

    public ClientFactory(Executor executor, BackendRegistry requestFactory, WorkScheduler configStore, SQLiteEventStore cacheStore, SynchronizationGuard eventScheduler) {
        this.executor = executor;
        this.requestFactory = requestFactory;
        this.configStore = configStore;
        this.cacheStore = cacheStore;
        this.sessionManager = eventScheduler;
    }
}
