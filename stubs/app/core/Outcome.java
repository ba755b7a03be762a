package app.core;

import kotlin.Result.Failure;

/** Stand-in for kotlin.Result.exceptionOrNull, whose compiled name Java can't call. */
public final class Outcome {
    public static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof Failure ? ((Failure) outcome).exception : null;
    }
}
