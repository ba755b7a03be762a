package app.core;

import kotlin.Result.Failure;

/** Thin stand-in for kotlin.Result.exceptionOrNull over the Failure failure marker. */
public final class Outcome {
    public static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof Failure ? ((Failure) outcome).exception : null;
    }
}
