package app.cancel;

import app.credentials.ResultOrError;

/**
 * The handler is fetched when run() executes, not at construction.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Dispatcher owner;
    public final ResultOrError value;

    public DispatchRunnable(Dispatcher dispatcher, ResultOrError value, int mode) {
        this.mode = mode;
        this.owner = dispatcher;
        this.value = value;
    }

    @Override
    public final void run() {
        // Every mode, including unknown values, dispatches through the owner's handler.
        switch (this.mode) {
            case 0:
                this.owner.handler().dispatch(this.value);
                break;
            default:
                this.owner.handler().dispatch(this.value);
                break;
        }
    }
}
