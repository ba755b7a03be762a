package n5;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** Thin stand-in under the obfuscated name n5.a0_2: Dispatchers.Default. */
public final class a0_2 {
    public static final CoroutineContext a = Dispatchers.getDefault();
}
