package x4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Thin stand-in under the obfuscated name x4.g: a two-argument kotlin SuspendLambda with create named h and invokeSuspend named i. */
public abstract class g extends SuspendLambda {
    public g(Continuation completion) {
        super(2, completion);
    }

    public abstract Continuation h(Object value, Continuation completion);

    public abstract Object i(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return h(value, completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return i(result);
    }
}
