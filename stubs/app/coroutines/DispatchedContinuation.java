package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** Stand-in for kotlinx DispatchedContinuation (library internals): resumes the wrapped continuation in place. */
public final class DispatchedContinuation implements Continuation {
    private final Continuation continuation;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, BaseContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }
}
