package play.account;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for the Play services connection-progress callback (library internals): the bind result. */
public interface ResultCallback {
    void onResult(ConnectionResult result);
}
