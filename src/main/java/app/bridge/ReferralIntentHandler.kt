/*
 * Decides what a MainActivity shows after launch: a referral page built from a cached or freshly
 * read referral code, or the normal intent handling. Kind 0, set by the one-argument constructor,
 * inspects the activity's current intent, while kind 1 forwards the given intent straight to
 * MainActivity.handleIncomingIntent.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.referral.ReferralReader
import com.fenlarex.shell.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class ReferralIntentHandler private constructor(
    private val activity: MainActivity,
    private val intent: Intent?,
    private val kind: Int,
) {

    constructor(activity: MainActivity, intent: Intent?) : this(activity, intent, 1)

    constructor(activity: MainActivity) : this(activity, null, 0)

    suspend fun CoroutineScope.run(): Any? {
        return when (kind) {
            0 -> handleLaunchIntent()
            else -> handlePendingIntent()
        }
    }

    private suspend fun handleLaunchIntent() {
        val launchIntent = activity.intent
        // A code is looked up only for a main-action launch without a session. An unexpired cached
        // code wins, the read flag yields none, and otherwise the reader gets 1.5 s, with a
        // timeout yielding null. now is in seconds to match expires.
        val code: String? =
            if (activity.hasSession() || launchIntent?.action != Intent.ACTION_MAIN) {
                null
            } else {
                val prefs = activity.getSharedPreferences("saga_referral", Context.MODE_PRIVATE)
                val now = System.currentTimeMillis() / 1000
                if (prefs.getLong("expires", 0L) > now) {
                    prefs.getString("code", null)
                } else if (prefs.getBoolean("read", false)) {
                    null
                } else {
                    withTimeoutOrNull(1500L) {
                        ReferralReader.read(activity, now, prefs)
                    }
                }
            }

        // The activity received a new intent while the referral was being looked up
        if (activity.intent !== launchIntent) {
            return
        }

        if (code != null) {
            activity.loadUrl(
                "https://app.example/referrals?ref=" + Uri.encode(code) + "&source=install"
            )
        } else {
            MainActivity.handleIncomingIntent(activity, launchIntent)
        }
    }

    private suspend fun handlePendingIntent() {
        MainActivity.handleIncomingIntent(activity, intent)
    }
}
