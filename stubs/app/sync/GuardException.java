package app.sync;

/** Stand-in for the datatransport SynchronizationException (transport-runtime is not used): the guard could not be entered. */
public final class GuardException extends Exception {
    public GuardException(Throwable cause) {
        super(cause);
    }
}
