package app.installreferrer;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * The app's install-referrer client: hands on to the real InstallReferrerClient, or to
 * ReferrerStandIn when a test has set a referrer. Kept because the app reads the details' bundle,
 * which the real ReferrerDetails keeps private.
 */
public final class ReferrerClient {
    public final InstallReferrerClient client;

    public ReferrerClient(Context context) {
        client = ReferrerStandIn.referrer != null ? new ReferrerStandIn() : InstallReferrerClient.newBuilder(context).build();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        client.startConnection(listener);
    }

    public void endConnection() {
        client.endConnection();
    }

    /** The referrer details; their originalBundle holds the two values the app reads. */
    public Details getInstallReferrer() throws RemoteException {
        ReferrerDetails details = client.getInstallReferrer();
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", details.getInstallReferrer());
        bundle.putLong("referrer_click_timestamp_seconds", details.getReferrerClickTimestampSeconds());
        return new Details(bundle);
    }

    public static final class Details {
        public final Bundle originalBundle;

        Details(Bundle originalBundle) {
            this.originalBundle = originalBundle;
        }
    }
}
