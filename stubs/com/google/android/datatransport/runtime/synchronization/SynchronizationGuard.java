package com.google.android.datatransport.runtime.synchronization;

/** Stand-in for the datatransport SynchronizationGuard (transport-runtime is not used): marker, SQLiteEventStore is one; CriticalSection is the work run inside it. */
public interface SynchronizationGuard {
    interface CriticalSection {
        Object execute();
    }
}
