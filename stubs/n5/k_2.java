package n5;

/** Stand-in for kotlinx CompletedExceptionally (library internals): holds the cause a. */
public final class k_2 {
    public final Throwable a;

    public k_2(Throwable cause, boolean handled) {
        this.a = cause;
    }
}
