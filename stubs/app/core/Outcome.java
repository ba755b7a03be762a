package app.core;

import t4.c_2;

/** Thin stand-in for kotlin.Result.exceptionOrNull over the t4.c_2 failure marker. */
public final class Outcome {
    public static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof c_2 ? ((c_2) outcome).c : null;
    }
}
