package app.coroutines;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for kotlin's continuation of createCoroutineUnintercepted (library internals): inert. */
public final class UninterceptedContinuation extends BaseContinuationImpl {
    public UninterceptedContinuation(AbstractCoroutine completion, CoroutineContext context) {
    }
}
