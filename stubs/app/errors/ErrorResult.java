package app.errors;

/** Stand-in for a credentials controller error result (library internals): its message. */
public final class ErrorResult {
    public final String message;

    public ErrorResult(String message) {
        this.message = message;
    }
}
