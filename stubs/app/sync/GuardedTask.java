package app.sync;

/** Stand-in for the datatransport SynchronizationGuard.CriticalSection (transport-runtime is not used). */
public interface GuardedTask {
    Object call();
}
