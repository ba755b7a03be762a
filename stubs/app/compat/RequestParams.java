package app.compat;

import app.adapters.LambdaAdapter;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;

/**
 * Stand-in for the Play services Task (library internals), also the billing flow params handed to
 * the billing client (type only there): completes once, by setResult(result) or
 * setException(exception), and calls its listeners then, or at once when they are added later.
 */
public final class RequestParams {
    private final ArrayList<LambdaAdapter> successListeners = new ArrayList<>();
    private final ArrayList<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public RequestParams addOnSuccessListener(Object listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add((LambdaAdapter) listener);
                return this;
            }
        }
        if (exception == null) ((LambdaAdapter) listener).onSuccess(result);
        return this;
    }

    public RequestParams addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    public void setResult(Object value) {
        if (!finish(value, null)) return;
        for (LambdaAdapter listener : successListeners) listener.onSuccess(value);
    }

    public void setException(Exception e) {
        if (!finish(null, e)) return;
        for (OnFailureListener listener : failureListeners) listener.onFailure(e);
    }

    private synchronized boolean finish(Object value, Exception e) {
        if (complete) return false;
        complete = true;
        result = value;
        exception = e;
        return true;
    }
}
