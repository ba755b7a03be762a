package app.shell.inject;

/** Stand-in for the datatransport Scheduler interface (transport-runtime is not used): marker. */
public interface SchedulerBackend {
}
