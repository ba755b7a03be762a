package app.coroutines;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for kotlinx AbstractCoroutine (library internals): its context. */
public abstract class AbstractCoroutine {
    public CoroutineContext context;
}
