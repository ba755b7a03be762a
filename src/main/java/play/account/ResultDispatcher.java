/*
 * Routes the result of a service binding for a GmsClient held in client. On success it requests
 * the remote service with the client's scopes; on failure it calls the client's connection-failed
 * listener. getInstance lazily creates one shared instance that has no client.
 */
package play.account;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.GmsClient;

public final class ResultDispatcher
    implements GmsClient.ConnectionProgressReportCallbacks
{

    public static ResultDispatcher INSTANCE;
    /**
     * A telemetry default with version 0, both flags off, and a batch period and batch size of 0.
     */
    public static final RootTelemetryConfiguration defaultSettings = new RootTelemetryConfiguration(0, false, false, 0, 0);
    public Object client;

    public ResultDispatcher(Object client)
    {
        this.client = client;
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
    public void onReportServiceBinding(ConnectionResult result)
    {
        // client must be a GmsClient, or this cast throws ClassCastException.
        GmsClient gmsClient = (GmsClient)client;
        if (result.errorCode == 0)
        {
            gmsClient.getRemoteService(null, gmsClient.scopes);
            return;
        }
        // The listener is itself a ResultDispatcher whose client holds the
        // OnConnectionFailedListener. When it is null, the failure is dropped.
        ResultDispatcher failedListener = gmsClient.connectionFailedListener;
        if (failedListener != null)
        {
            ((OnConnectionFailedListener)failedListener.client).onConnectionFailed(result);
        }
    }

}
