package app.shell.inject;

import app.provider.Provider;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new ClientFactory. It asks every provider for its value at that moment, in
 * constructor order: executor, request factory, config, cache, session.
 */
public final class ClientFactoryProvider implements Factory {
    public final Provider executorProvider;
    public final Provider requestFactoryProvider;
    public final WorkScheduler configStoreProvider;
    public final Provider cacheStoreProvider;
    public final Provider sessionManagerProvider;

    @Override
    public final Object get() {
        Executor executor = (Executor) this.executorProvider.get();
        BackendRegistry requestFactory = (BackendRegistry) this.requestFactoryProvider.get();
        // configStoreProvider is itself a WorkScheduler, and its get() result is cast back to
        // WorkScheduler.
        WorkScheduler configStore = (WorkScheduler) this.configStoreProvider.get();
        SQLiteEventStore cacheStore = (SQLiteEventStore) this.cacheStoreProvider.get();
        SynchronizationGuard sessionManager = (SynchronizationGuard) this.sessionManagerProvider.get();
        return new ClientFactory(executor, requestFactory, configStore, cacheStore, sessionManager);
    }

    /**
     * The WorkScheduler is the third argument, between the request factory and cache providers.
     * Swapping the provider arguments compiles but fails the casts in get().
     */
    public ClientFactoryProvider(Provider provider, Provider provider2, WorkScheduler configStore, Provider provider3, Provider provider4) {
        this.executorProvider = provider;
        this.requestFactoryProvider = provider2;
        this.configStoreProvider = configStore;
        this.cacheStoreProvider = provider3;
        this.sessionManagerProvider = provider4;
    }
}
