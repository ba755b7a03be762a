package app.scheduler;

/** Stand-in for the datatransport SchedulerConfig.ConfigValue (transport-runtime is not used): base delay and cap, in ms. */
public final class ConfigValue {
    public final long delta;
    public final long maxDelay;

    public ConfigValue(long delta, long maxDelay) {
        this.delta = delta;
        this.maxDelay = maxDelay;
    }
}
