package app.bridge;

import android.webkit.ValueCallback;

/**
 * Forwards a WebView Boolean result to delegate. Any other value type fails the cast with
 * ClassCastException.
 */
public final class BooleanResultCallback implements ValueCallback {
    public final n5.e_2 delegate;

    public BooleanResultCallback(n5.e_2 continuation) {
        this.delegate = continuation;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        Boolean bool = (Boolean) obj;
        n5.e_2 continuation = this.delegate;
        // Passes the result on only while the receiver is still active
        if (continuation.p()) {
            continuation.g(bool);
        }
    }
}
