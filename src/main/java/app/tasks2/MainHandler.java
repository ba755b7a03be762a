package app.tasks2;

import android.os.Looper;

public final class MainHandler {
    /**
     * Bound to the main looper at class load.
     */
    public static final MainHandler MAIN = new MainHandler(new r0.e_2(6), Looper.getMainLooper());
    public final r0.e_2 executor;
    public final Looper looper;

    public MainHandler(r0.e_2 executor, Looper looper) {
        this.executor = executor;
        this.looper = looper;
    }
}
