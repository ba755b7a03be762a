package app.shell.inject;

import app.persistence.EventStore;
import app.compat.ConfigStore;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new ClientFactory. It asks every provider for its value at that moment, in
 * constructor order: executor, request factory, config, cache, session.
 */
public final class ClientFactoryProvider implements g2.b_2 {
    public final s4.a_2 executorProvider;
    public final s4.a_2 requestFactoryProvider;
    public final ConfigStore configStoreProvider;
    public final s4.a_2 cacheStoreProvider;
    public final s4.a_2 sessionManagerProvider;

    @Override
    public final Object get() {
        Executor executor = (Executor) this.executorProvider.get();
        BackendRegistry requestFactory = (BackendRegistry) this.requestFactoryProvider.get();
        // configStoreProvider is itself a ConfigStore, and its get() result is cast back to
        // ConfigStore.
        ConfigStore configStore = (ConfigStore) this.configStoreProvider.get();
        EventStore cacheStore = (EventStore) this.cacheStoreProvider.get();
        SynchronizationGuard sessionManager = (SynchronizationGuard) this.sessionManagerProvider.get();
        return new ClientFactory(executor, requestFactory, configStore, cacheStore, sessionManager);
    }

    /**
     * The ConfigStore is the third argument, between the request factory and cache providers.
     * Swapping the provider arguments compiles but fails the casts in get().
     */
    public ClientFactoryProvider(s4.a_2 provider, s4.a_2 provider2, ConfigStore configStore, s4.a_2 provider3, s4.a_2 provider4) {
        this.executorProvider = provider;
        this.requestFactoryProvider = provider2;
        this.configStoreProvider = configStore;
        this.cacheStoreProvider = provider3;
        this.sessionManagerProvider = provider4;
    }
}
