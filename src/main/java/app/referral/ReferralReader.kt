package app.referral

import android.content.SharedPreferences
import app.installreferrer.ReferrerClient
import app.saga.launch.InstallReferrerHandler
import app.saga.launch.InstallReferrerHandling
import com.android.installreferrer.api.InstallReferrerStateListener
import com.fenlarex.shell.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

/** One install-referrer lookup: the valid referral code it stored, or null. */
object ReferralReader {
    suspend fun read(activity: MainActivity, nowSec: Long, prefs: SharedPreferences): String? =
        suspendCancellableCoroutine { cont ->
            val handled = AtomicBoolean(false)
            val client = ReferrerClient(activity)
            val handler = InstallReferrerHandler(handled, cont, null, client, nowSec, prefs)
            // A timeout ends the connection; a late answer is then dropped.
            cont.invokeOnCancellation {
                handled.set(true)
                client.endConnection()
            }
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) = handler.processReferrer(responseCode)

                override fun onInstallReferrerServiceDisconnected() =
                    InstallReferrerHandling.complete(handled, cont, client, null)
            })
        }
}
