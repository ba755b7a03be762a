package app.coroutines;

/** Stand-in for kotlinx CompletedExceptionally (library internals): holds the cause. */
public final class CompletedExceptionally {
    public final Throwable cause;

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
    }
}
