package app.holder;

import app.errors.ErrorInfo;

/** Stand-in for a credentials controller runnable (library internals): hands the error to the holder's callback. */
public final class ResultErrorRunnable implements Runnable {
    public final ResultHolder holder;
    public final ErrorInfo error;

    public ResultErrorRunnable(ResultHolder holder, ErrorInfo error, int kind) {
        this.holder = holder;
        this.error = error;
    }

    @Override
    public void run() {
        holder.getCallback().onError(error);
    }
}
