package app.installreferrer;

import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Stand-in for the Play Store install-referrer service (it can't be had here; the real client's
 * binding fails under Robolectric). No referrer by default; a test sets one as a ReferrerDetails
 * bundle ("install_referrer", "referrer_click_timestamp_seconds"), and ReferrerClient then answers
 * from it.
 */
public final class ReferrerStandIn extends InstallReferrerClient {
    public static Bundle referrer;

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    @Override
    public void endConnection() {
    }

    @Override
    public ReferrerDetails getInstallReferrer() {
        return new ReferrerDetails(referrer);
    }
}
