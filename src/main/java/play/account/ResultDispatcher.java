package play.account;

import com.google.android.gms.common.ConnectionResult;

import listener.ConnectionFailureListener;

public final class ResultDispatcher
    implements ResultCallback
{

    /**
     * getInstance creates this lazily under the class lock. The public constructors can still make
     * other instances.
     */
    public static ResultDispatcher INSTANCE;
    /**
     * Shared default with version 0, both flags false, and counts 0.
     */
    public static final RootTelemetryConfiguration defaultSettings = new RootTelemetryConfiguration(0, false, false, 0, 0);
    public Object client;

    public ResultDispatcher(Object obj)
    {
        client = obj;
    }

    public ResultDispatcher()
    {
    }

    public static synchronized ResultDispatcher getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new ResultDispatcher();
        }
        return INSTANCE;
    }

    @Override
    public void onResult(ConnectionResult connectionresult)
    {
        // client must be an a_2 GMS client, or this cast throws ClassCastException.
        com.google.android.gms.common.internal.a_2 gmsClient = (com.google.android.gms.common.internal.a_2)client;
        // errorCode 0 means success, and the failure listener is skipped.
        if (connectionresult.errorCode == 0)
        {
            gmsClient.j(null, gmsClient.w);
            return;
        }
        ResultDispatcher resultdispatcher = gmsClient.o;
        // Failures are dropped without notice when no failure listener is set.
        if (resultdispatcher != null)
        {
            ((ConnectionFailureListener)resultdispatcher.client).onConnectionFailed(connectionresult);
        }
    }

}
