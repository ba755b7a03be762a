package app.metrics;

/** Stand-in for the datatransport dropped-event reason (transport-runtime is not used). */
public enum DropReason {
    MAX_RETRIES_REACHED
}
