package h1;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Thin stand-in under the obfuscated name h1.b_2: hands on to the real InstallReferrerClient, or to
 * ReferrerStandIn when a test has set a referrer.
 */
public final class b_2 {
    public final InstallReferrerClient client;

    public b_2(Context context) {
        client = ReferrerStandIn.referrer != null ? new ReferrerStandIn() : InstallReferrerClient.newBuilder(context).build();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        client.startConnection(listener);
    }

    public void endConnection() {
        client.endConnection();
    }

    /** The referrer details; their field d is a bundle of the two values the app reads. */
    public Details b() throws RemoteException {
        ReferrerDetails details = client.getInstallReferrer();
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", details.getInstallReferrer());
        bundle.putLong("referrer_click_timestamp_seconds", details.getReferrerClickTimestampSeconds());
        return new Details(bundle);
    }

    public static final class Details {
        public final Bundle d;

        Details(Bundle d) {
            this.d = d;
        }
    }
}
