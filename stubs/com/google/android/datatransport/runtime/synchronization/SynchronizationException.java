package com.google.android.datatransport.runtime.synchronization;

/** Stand-in for the datatransport SynchronizationException (transport-runtime is not used): the guard could not be entered. */
public final class SynchronizationException extends Exception {
    public SynchronizationException(Throwable cause) {
        super(cause);
    }
}
