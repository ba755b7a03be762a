package com.google.android.datatransport.runtime.backends;

/** Stand-in for the datatransport TransportBackend (transport-runtime is not used): type only. */
public interface TransportBackend {
}
