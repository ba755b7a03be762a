package coroutine.context;

import kotlin.coroutines.ContinuationInterceptor;

/** Thin stand-in under the obfuscated name coroutine.context.f_2: ContinuationInterceptor (a cast target). */
public interface f_2 extends ContinuationInterceptor {
}
