package app.coroutines;

/** Stand-in for kotlin's restricted continuation of createCoroutineUnintercepted (library internals): inert. */
public final class RestrictedUninterceptedContinuation extends BaseContinuationImpl {
    public RestrictedUninterceptedContinuation(AbstractCoroutine completion) {
    }
}
