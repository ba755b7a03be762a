package com.google.android.datatransport.runtime;

/** Stand-in for the datatransport TransportRuntime (transport-runtime is not used): only its class name is used, as a logger name. */
public final class TransportRuntime {
}
