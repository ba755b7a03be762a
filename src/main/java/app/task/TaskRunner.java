/*
 * Holds a lock object and a volatile main-thread Handler slot, and builds asynchronous Handlers
 * for a given Looper. These handlers are exempt from synchronization barriers, and the method
 * picks a public API, reflection or a plain fallback by platform level.
 */
package app.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import app.support.SharedBase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class TaskRunner extends SharedBase {

    public final Object lock = new Object();
    public volatile Handler mainHandler;

    public TaskRunner() {
        Executors.newFixedThreadPool(4, new TaskThreadFactory(0));
    }

    /**
     * Returns a handler whose messages are asynchronous when the platform allows it.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerCompat.createAsync(looper);
        }

        // Below API 28 the (Looper, Callback, boolean) constructor is hidden, so it is reached by reflection
        try {
            Constructor constructor = Handler.class.getDeclaredConstructor(
                    Looper.class, Handler.Callback.class, boolean.class);
            return (Handler) constructor.newInstance(looper, null, Boolean.TRUE);

        } catch (IllegalAccessException ignored) {

        } catch (InstantiationException ignored) {

        } catch (NoSuchMethodException ignored) {

        } catch (InvocationTargetException ignored) { }

        // Reached only when one of the caught reflection failures occurs below API 28; the handler
        // returned here is ordinary and synchronous.
        return new Handler(looper);
    }

}
