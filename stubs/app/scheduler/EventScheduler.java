package app.scheduler;

/** Stand-in for the datatransport SynchronizationGuard (transport-runtime is not used): marker; EventStore is one. */
public interface EventScheduler {
}
