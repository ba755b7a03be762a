package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** Thin stand-in under the obfuscated name androidx.lifecycle.k0_2: LifecycleOwnerKt.getLifecycleScope. */
public final class k0_2 {
    public static CoroutineScope d(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
