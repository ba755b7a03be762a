package v4;

import kotlin.coroutines.ContinuationInterceptor;

/** Thin stand-in under the obfuscated name v4.e_2: the ContinuationInterceptor key. */
public final class e_2 {
    public static final ContinuationInterceptor.Key c = ContinuationInterceptor.Key;
}
