package n5;

import kotlinx.coroutines.CancellableContinuation;

/** Thin stand-in under the obfuscated name n5.e_2: wraps a kotlinx CancellableContinuation (p = isActive, g = resumeWith). */
public final class e_2 {
    private final CancellableContinuation continuation;

    public e_2(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    public boolean p() {
        return continuation.isActive();
    }

    public void g(Object value) {
        continuation.resumeWith(value);
    }
}
