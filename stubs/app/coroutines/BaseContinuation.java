package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Stand-in for kotlin's ContinuationImpl with its context and intercepted fields open (they are private in the library). */
public abstract class BaseContinuation extends ContinuationImpl {
    public final CoroutineContext context;
    public Continuation intercepted;

    public BaseContinuation(Continuation completion) {
        super(completion);
        this.context = completion != null ? completion.getContext() : null;
    }
}
