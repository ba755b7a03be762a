package app.cancel;

import app.requests.Request;

/**
 * The handler is fetched when run() executes, not at construction.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Dispatcher owner;
    public final Request request;

    public DispatchRunnable(Dispatcher dispatcher, Request request, int mode) {
        this.mode = mode;
        this.owner = dispatcher;
        this.request = request;
    }

    @Override
    public final void run() {
        // Every mode, including unknown values, dispatches through the owner's handler.
        switch (this.mode) {
            case 0:
                this.owner.handler().dispatch(this.request);
                break;
            default:
                this.owner.handler().dispatch(this.request);
                break;
        }
    }
}
