package app.dispatch;

import android.os.Handler;

/** Stand-in for the coroutines Handler dispatcher (kotlinx-coroutines-android HandlerContext): its handler. */
public final class HandlerDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }
}
