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
    public final void onReceiveValue(Object value) {
        Boolean result = (Boolean) value;
        // Passes the result on only while the receiver is still active
        if (this.delegate.isActive()) {
            this.delegate.resumeWith(result);
        }
    }
}
