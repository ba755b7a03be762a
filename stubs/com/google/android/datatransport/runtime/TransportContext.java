package com.google.android.datatransport.runtime;

/** Stand-in for the datatransport TransportContext (transport-runtime is not used): its backend name. */
public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
