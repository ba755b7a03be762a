/*
 * Tracks one binding to the service that a ConnectionRequest describes, and passes its callbacks
 * to the listeners stored in connections. bind builds the intent, binds through the owner's
 * connection tracker and, on success, posts a what=1 message carrying the request to the owner's
 * handler. The connect and disconnect callbacks cancel that message under owner.lock, record the
 * binder and component, and forward to each listener. state starts at 2, becomes 3 while binding
 * and 1 once connected, and returns to 2 after a refused bind or a disconnect.
 */
package play.account;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class BoundServiceConnection
    implements ServiceConnection
{
    public boolean connected;
    public IBinder binder;
    public ComponentName componentName;
    /**
     * Values are ServiceConnection listeners, and they are called while owner.lock is held.
     */
    public final HashMap connections = new HashMap();
    public final ConnectionRequest request;
    public int state;
    public final ConnectionManager owner;

    public BoundServiceConnection(ConnectionManager owner, ConnectionRequest request)
    {
        super();
        this.owner = owner;
        this.request = request;
        state = 2;
    }

    public final ConnectionResult bind(String tag, Executor executor)
    {
        Intent intent;
        StrictMode.VmPolicy savedPolicy;
        try
        {
            intent = IntentBuilder.buildIntent(owner.context, request);
        }
        catch (ConnectionResultException exception)
        {
            // If the intent cannot be built, the exception's result is returned and state stays
            // unchanged.
            return exception.connectionResult;
        }
        state = 3;
        savedPolicy = StrictMode.getVmPolicy();
        // From Android 12 on, the process StrictMode policy is relaxed to allow unsafe intent
        // launches while bindService runs. The finally block restores the saved policy on every
        // path, including exceptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(savedPolicy).permitUnsafeIntentLaunch().build());
        }
        try
        {
            boolean bound = owner.connectionTracker.bindService(owner.context, tag, intent, this, executor);
            connected = bound;
            if (bound)
            {
                // Schedule the bind timeout message
                Message message = owner.handler.obtainMessage(1, request);
                owner.handler.sendMessageDelayed(message, owner.retryDelay);
                return ConnectionResult.RESULT_SUCCESS;
            }
            // A refused bind sets state back to 2 and unbinds so no half-registered connection is
            // left. An IllegalArgumentException from unbind is ignored.
            state = 2;
            try
            {
                owner.connectionTracker.unbindService(owner.context, this);
            }
            catch (IllegalArgumentException exception)
            {
                // The connection may not be registered; nothing to undo
            }
            return new ConnectionResult(16, null, null);
        }
        finally
        {
            StrictMode.setVmPolicy(savedPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName name)
    {
        // A dead binding is handled exactly like a disconnect.
        onServiceDisconnected(name);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        synchronized (owner.lock)
        {
            owner.handler.removeMessages(1, request);
            binder = service;
            componentName = name;
            for (ServiceConnection listener : (Collection<ServiceConnection>) connections.values())
            {
                listener.onServiceConnected(name, service);
            }
            state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        synchronized (owner.lock)
        {
            owner.handler.removeMessages(1, request);
            binder = null;
            componentName = name;
            for (ServiceConnection listener : (Collection<ServiceConnection>) connections.values())
            {
                listener.onServiceDisconnected(name);
            }
            state = 2;
        }
    }
}
