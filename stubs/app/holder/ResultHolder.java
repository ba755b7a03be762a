package app.holder;

import app.credentials.CredentialCallback;

import java.util.concurrent.Executor;

/** Stand-in for an androidx.credentials Play services controller (library internals): its executor and callback. */
public final class ResultHolder {
    public final Executor executor;
    public final CredentialCallback callback;

    public ResultHolder(Executor executor, CredentialCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public Executor getExecutor() {
        return executor;
    }

    public CredentialCallback getCallback() {
        return callback;
    }
}
