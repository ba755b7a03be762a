package app.cancel;

import app.credentials.CredentialCallback;
import app.credentials.ResultOrError;
import app.errors.ErrorInfo;

import java.util.concurrent.Executor;

/**
 * Stand-in for an androidx.credentials Play services controller (library internals): its executor
 * and callback; handler().dispatch hands an ErrorInfo to onError and any other value to onResult.
 */
public final class Dispatcher {
    public static int flags;
    public final Executor executor;
    public final CredentialCallback callback;

    public Dispatcher(Executor executor, CredentialCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public Executor getExecutor() {
        return executor;
    }

    public CredentialCallback getCallback() {
        return callback;
    }

    public Dispatcher handler() {
        return this;
    }

    public void dispatch(ResultOrError value) {
        if (value instanceof ErrorInfo) {
            callback.onError(value);
        } else {
            callback.onResult(value);
        }
    }
}
