package play.account;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Play services client supervisor (library internals): context, bind tracker,
 * timeout handler, bind timeout and lock for its BoundServiceConnections (one per request in
 * connections); a bind with no answer after retryDelay is reported as disconnected.
 */
public final class ConnectionManager implements Handler.Callback {
    public final Context context;
    public final Tracker connectionTracker = new Tracker();
    public final Handler handler;
    public final long retryDelay;
    public final Object lock = new Object();
    public final HashMap<ConnectionRequest, BoundServiceConnection> connections = new HashMap<>();

    public ConnectionManager(Context context, Looper looper, long retryDelay) {
        this.context = context;
        this.handler = new Handler(looper, this);
        this.retryDelay = retryDelay;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) return false;
        synchronized (lock) {
            BoundServiceConnection connection = connections.get(message.obj);
            if (connection != null && connection.state == 3) connection.onServiceDisconnected(connection.componentName);
        }
        return true;
    }

    /** Binds and unbinds services (with BIND_AUTO_CREATE, on the executor when one is given). */
    public static final class Tracker {
        public boolean bindService(Context context, String tag, Intent intent, ServiceConnection connection, Executor executor) {
            return executor == null
                    ? context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                    : context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection);
        }

        public void unbindService(Context context, ServiceConnection connection) {
            context.unbindService(connection);
        }
    }
}
