package app.shell.inject;

import app.persistence.EventStore;
import app.compat.ConfigStore;

import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Holds the five collaborators given at construction. All fields are final, and none is checked
 * for null here.
 */
public final class ClientFactory implements SchedulerBackend {
    /**
     * Named after TransportRuntime, so log output from this class appears under that class name.
     */
    public static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
    public final EventStore cacheStore;
    public final ConfigStore configStore;
    public final Executor executor;
    public final BackendRegistry requestFactory;
    public final SynchronizationGuard sessionManager;

    public ClientFactory(Executor executor, BackendRegistry requestFactory, ConfigStore configStore, EventStore cacheStore, SynchronizationGuard eventScheduler) {
        this.executor = executor;
        this.requestFactory = requestFactory;
        this.configStore = configStore;
        this.cacheStore = cacheStore;
        this.sessionManager = eventScheduler;
    }
}
