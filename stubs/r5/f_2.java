package r5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Stand-in for kotlinx DispatchedContinuation (library internals): resumes the wrapped continuation in place. */
public final class f_2 implements Continuation {
    private final Continuation continuation;

    public f_2(n5.p_2 dispatcher, x4.c_2 continuation) {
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
