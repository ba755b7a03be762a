/*
 * Reads the install referrer once the referrer service answers and turns it into an optional
 * referral code. InstallReferrerHandling.complete receives either the code or null, together with
 * the shared handled flag, the coroutine continuation and the client. A valid code and its expiry
 * are written to the preferences, and a "read" flag is set whenever the referrer bundle is read
 * without throwing.
 */
package app.saga.launch;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import app.installreferrer.ReferrerClient;

import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.Result.Failure;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InstallReferrerHandler {
    public final AtomicBoolean handled;
    public final CancellableContinuation continuation;
    public final ReferrerClient referrerClient;
    /**
     * Used as the current time in seconds, so it must share the unit of the referrer click
     * timestamp it is compared with.
     */
    public final long installTime;
    public final SharedPreferences prefs;

    public InstallReferrerHandler(AtomicBoolean handled, CancellableContinuation continuation, CoroutineScope scope, ReferrerClient referrerClient, long installTime, SharedPreferences prefs) {
        this.handled = handled;
        this.continuation = continuation;
        this.referrerClient = referrerClient;
        this.installTime = installTime;
        this.prefs = prefs;
    }

    /**
     * Any response code but OK completes without a referral code.
     */
    public final void processReferrer(int responseCode) {
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            InstallReferrerHandling.complete(this.handled, this.continuation, this.referrerClient, null);
            return;
        }
        long now = this.installTime;
        Object result = null;
        try {
            Bundle bundle = this.referrerClient.getInstallReferrer().originalBundle;
            // The raw referrer string becomes the query of a placeholder URL so getQueryParameter
            // can pick out "ref". For example, "ref=abc&x=1" yields "abc". A missing referrer
            // concatenates as "null", which has no "ref" parameter, so the code ends up null.
            String code = Uri.parse("https://saga.invalid/?" + bundle.getString("install_referrer")).getQueryParameter("ref");
            // A referral code stays valid for 30 days after the click.
            long expires = bundle.getLong("referrer_click_timestamp_seconds") + 2592000;
            // The code needs 16 to 64 characters, and the click must fall within the window. For
            // example, a click at 1000 expires at 2593000, so it is valid for any now from 1000 up
            // to 2592999.
            boolean valid = (code != null && code.matches("[A-Za-z0-9_-]{16,64}")) && expires > now && bundle.getLong("referrer_click_timestamp_seconds") <= now;
            // "read" is applied in both branches below, so it is set whether the code is valid or
            // not.
            SharedPreferences.Editor editor = this.prefs.edit().putBoolean("read", true);
            if (valid) {
                editor.apply();
                // A second editor stores the code and its expiry only when the checks pass.
                this.prefs.edit().putString("code", code).putLong("expires", expires).apply();
                result = code;
            } else {
                editor.apply();
                result = null;
            }
        } catch (Throwable thrown) {
            result = app.support.AppUtils.failure(thrown);
        }
        // Any throw becomes a result from AppUtils.failure; results of type Failure are passed on as null.
        InstallReferrerHandling.complete(this.handled, this.continuation, this.referrerClient, (String) (result instanceof Failure ? null : result));
    }
}
