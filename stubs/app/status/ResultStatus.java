package app.status;

/** Stand-in for the Tink key status (library internals): compared by identity. */
public enum ResultStatus {
    ENABLED, DISABLED, DESTROYED
}
