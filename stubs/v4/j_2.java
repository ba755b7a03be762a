package v4;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** Thin stand-in under the obfuscated name v4.j_2: EmptyCoroutineContext. */
public final class j_2 {
    public static final CoroutineContext c = EmptyCoroutineContext.INSTANCE;
}
