package app.shell.inject;

import app.provider.Provider;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new DefaultScheduler. It asks every provider for its value at that moment,
 * in constructor order: executor, backend registry, work scheduler, event store, guard.
 */
public final class DefaultSchedulerFactory implements Factory {
    public final Provider executorProvider;
    public final Provider backendRegistryProvider;
    public final WorkScheduler workSchedulerProvider;
    public final Provider eventStoreProvider;
    public final Provider guardProvider;

    @Override
    public final Object get() {
        Executor executor = (Executor) this.executorProvider.get();
        BackendRegistry backendRegistry = (BackendRegistry) this.backendRegistryProvider.get();
        // workSchedulerProvider is itself a WorkScheduler, and its get() result is cast back to
        // WorkScheduler.
        WorkScheduler workScheduler = (WorkScheduler) this.workSchedulerProvider.get();
        SQLiteEventStore eventStore = (SQLiteEventStore) this.eventStoreProvider.get();
        SynchronizationGuard guard = (SynchronizationGuard) this.guardProvider.get();
        return new DefaultScheduler(executor, backendRegistry, workScheduler, eventStore, guard);
    }

    /**
     * The WorkScheduler is the third argument, between the backend registry and event store
     * providers. Swapping the provider arguments compiles but fails the casts in get().
     */
    public DefaultSchedulerFactory(Provider executorProvider, Provider backendRegistryProvider, WorkScheduler workSchedulerProvider, Provider eventStoreProvider, Provider guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }
}
