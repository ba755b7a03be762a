package app.cancel;

import app.credential.Callback;
import app.errors.ErrorInfo;
import app.requests.Request;

import java.util.concurrent.Executor;

/**
 * Stand-in for an androidx.credentials Play services controller (library internals): its executor
 * and callback; handler().dispatch hands an ErrorInfo to onError and any other request to onResult.
 */
public final class Dispatcher {
    public static int flags;
    public final Executor executor;
    public final Callback callback;

    public Dispatcher(Executor executor, Callback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Callback getCallback() {
        return callback;
    }

    public Dispatcher handler() {
        return this;
    }

    public void dispatch(Request request) {
        if (request instanceof ErrorInfo) {
            callback.onError(request);
        } else {
            callback.onResult(request);
        }
    }
}
