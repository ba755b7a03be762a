package x4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutine.context.i_2;

/** Thin stand-in under the obfuscated name x4.c_2: kotlin ContinuationImpl with invokeSuspend named i; d reads its context, e caches the intercepted form. */
public abstract class c_2 extends ContinuationImpl {
    public final i_2 d = key -> getContext().get((CoroutineContext.Key) key);
    public Continuation e;

    public c_2(Continuation completion) {
        super(completion);
    }

    public abstract Object i(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return i(result);
    }
}
