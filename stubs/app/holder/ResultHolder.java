package app.holder;

import app.credential.Callback;

import java.util.concurrent.Executor;

/** Stand-in for an androidx.credentials Play services controller (library internals): its executor and callback. */
public final class ResultHolder {
    public final Executor executor;
    public final Callback callback;

    public ResultHolder(Executor executor, Callback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Callback getCallback() {
        return callback;
    }
}
