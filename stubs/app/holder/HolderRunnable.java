package app.holder;

import app.event.Payload;

/** Stand-in for a credentials controller runnable (library internals): hands the result to the holder's callback. */
public final class HolderRunnable implements Runnable {
    public final ResultHolder holder;
    public final Payload payload;

    public HolderRunnable(ResultHolder holder, Payload payload, int kind) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void run() {
        holder.getCallback().onResult(payload);
    }
}
