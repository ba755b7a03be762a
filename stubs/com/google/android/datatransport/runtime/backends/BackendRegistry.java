package com.google.android.datatransport.runtime.backends;

import java.util.Map;

/** Stand-in for the datatransport BackendRegistry (transport-runtime is not used): backends by name, null when none. */
public final class BackendRegistry {
    public final Map<String, TransportBackend> backends;

    public BackendRegistry(Map<String, TransportBackend> backends) {
        this.backends = backends;
    }

    public TransportBackend get(String name) {
        return backends.get(name);
    }
}
