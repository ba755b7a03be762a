package app.bridge;

import android.webkit.ValueCallback;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Forwards a WebView Boolean result to delegate. Any other value type fails the cast with
 * ClassCastException.
 */
public final class BooleanResultCallback implements ValueCallback {
    public final CancellableContinuation delegate;

    public BooleanResultCallback(CancellableContinuation continuation) {
        this.delegate = continuation;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        Boolean bool = (Boolean) obj;
        CancellableContinuation continuation = this.delegate;
        // Passes the result on only while the receiver is still active
        if (continuation.isActive()) {
            continuation.resumeWith(bool);
        }
    }
}
