package app.coroutines;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

import t4.c_2;

/** Thin stand-in for a kotlinx CancellableContinuation: resume turns a t4.c_2 into Result.failure. */
public final class PendingContinuation {
    private final CancellableContinuation continuation;

    public PendingContinuation(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    public boolean isActive() {
        return continuation.isActive();
    }

    public void resume(Object value) {
        continuation.resumeWith(value instanceof c_2 ? ResultKt.createFailure(((c_2) value).c) : value);
    }
}
