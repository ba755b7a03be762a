package play.account;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for the Play services bind-intent builder (library internals): fails with code 1 (service missing) when nothing answers the intent. */
public final class IntentBuilder {
    public static Intent buildIntent(Context context, ConnectionRequest request) throws ConnectionResultException {
        Intent intent = new Intent(request.action).setPackage(request.packageName);
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            throw new ConnectionResultException(new ConnectionResult(1, null, null));
        }
        return intent;
    }
}
