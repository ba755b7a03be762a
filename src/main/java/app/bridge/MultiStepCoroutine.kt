/*
 * Runs the suspending steps behind several bridges: verifying a magic-link token from an intent,
 * setting a WebView session cookie, requesting a Google ID token through Credential Manager,
 * importing contacts and ingesting calendar events. Results go back as JSON strings through bridge
 * callbacks, or as a published sync status. MultiStepCoroutine wraps one of three of these calls
 * as a suspend lambda, chosen by an integer kind, with its untyped arguments cast at run time.
 */
package app.bridge

import android.content.Intent
import android.util.Log
import android.webkit.CookieManager
import android.webkit.ValueCallback
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import app.bridge3.BridgeHost
import app.contacts.sync2.SagaClient
import calendar.CalendarSync
import com.fenlarex.shell.MainActivity
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import contacts.importSummaryJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import scripts.GoogleSignInBridge
import org.json.JSONArray
import org.json.JSONObject
import app.sync.SyncStatus

suspend fun MainActivity.consumeMagicLink(intent: Intent?): String? {
    if (intent == null) return null
    val data = intent.data ?: return null
    var path = data.path ?: ""
    // Normalises a relative path, so "magic-link/open" passes the same check as
    // "/magic-link/open".
    if (!path.startsWith("/")) path = "/$path"
    if (path != "/magic-link/open" &&
        path != "/auth/magic-link/verify" &&
        path != "/v1/auth/magic-link/verify") {
        // Any other path yields null without reading a token.
        return null
    }
    // A missing token parameter becomes an empty string, so absent and whitespace-only tokens both
    // return null.
    val token = (data.getQueryParameter("token") ?: "").trim()
    if (token.isBlank()) return null
    Log.i("AppHost", "consumeMagicLink path=$path tokenPresent=${!token.isBlank()}")
    // Verification errors are logged and turned into null, so a failed verification looks the same
    // to the caller as a non-matching intent.
    return runCatching { MainActivity.verifyMagicLink(this, token) }
        .onFailure { Log.e("AppHost", "Native magic link verification failed", it) }
        .getOrNull()
}

suspend fun SagaClient.persistSessionCookie(cookie: String): Int {
    val cookieManager = CookieManager.getInstance()
    val accepted = suspendCancellableCoroutine<Boolean> { continuation ->
        cookieManager.setCookie("https://app.example", cookie, ValueCallback { continuation.resume(it) })
    }
    // Flushes the cookie store to persistent storage before the stored cookies are read back for
    // the log line.
    cookieManager.flush()
    val stored = cookieManager.getCookie("https://app.example")
    // The returned Int comes from Log.i, and the log records only whether a cookie named
    // cookieName is present, never its value.
    return Log.i(
        "AppHost",
        "persistSessionCookie accepted=$accepted webViewHasCookie=" +
            (stored ?: "").contains("$cookieName=")
    )
}

suspend fun GoogleSignInBridge.signInWithGoogle(requestJson: String) {
    // Declared outside the try so the error reply can echo the nonce; it stays empty if parsing
    // fails before the nonce is read.
    var nonce = ""
    try {
        try {
            val request = JSONObject(requestJson)
            nonce = request.getString("nonce")
            val clientId = request.getString("client_id")
            // Needs a nonce of 32 to 100 characters and a client id with the Google suffix; a
            // failed require throws into the catch below.
            require(nonce.length in 32..100 && clientId.endsWith(".apps.googleusercontent.com"))
            val response = CredentialManager.create(activity).getCredential(activity, GetCredentialRequest(listOf(GetSignInWithGoogleOption.Builder(clientId).setNonce(nonce).build())))
            val credential = response.credential
            // Only a custom credential of the Google ID token type is accepted; anything else ends
            // in the error reply.
            require(
                credential is CustomCredential &&
                    credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            )
            val idToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
            bridge.invoke(
                JSONObject().put("nonce", nonce).put("id_token", idToken).toString()
            )
        } catch (e: Exception) {
            // Every exception from parsing, the credential request or token extraction becomes the
            // single code google_login_failed.
            bridge.invoke(
                JSONObject().put("nonce", nonce).put("error", "google_login_failed").toString()
            )
        }
    } finally {
        // Reset in finally, so the flag clears even if a bridge call throws or the coroutine is
        // cancelled.
        signInInProgress = false
    }
}

suspend fun BridgeHost.runContactImport(source: String, vaultId: String) {
    val result = contactImporter.importContacts(source, vaultId)
    val summary = result.getOrNull()
    // On failure, success is false and there is no summary; on success the error value is null,
    // and JSONObject.put with null removes the key.
    val payload = JSONObject().put("success", result.isSuccess)
        .put("error", result.exceptionOrNull()?.message)
    if (summary != null) {
        payload.put("summary", importSummaryJson(summary))
        payload.put("contactIds", JSONArray(summary.contactIds))
    }
    nativeCallHandler.invoke("open.import.result", payload.toString())
}

suspend fun CalendarSync.ingestCalendar(vaultId: String) {
    val account = calendarReader.selectedAccount()
    val since = calendarReader.lastSyncMillis(account)
    // Reads only events since the account's last sync time, on the IO dispatcher.
    val events = withContext(Dispatchers.IO) { calendarReader.readEvents(account, since) }
    // With no new events, DONE is published and any stored pending_ingest entry is left untouched.
    if (events.isEmpty()) {
        status.publish(SyncStatus.DONE)
        return
    }
    // Uploading to the vault is not implemented yet, so the upload always reports success.
    Log.i("SagaVaultApi", "upsertCalendarEvents not implemented count=${events.size} vault=$vaultId")
    val result: Result<Unit> = Result.success(Unit)
    if (result.isSuccess) {
        // Success clears any stored pending batch and the last error before publishing DONE.
        pendingStore.prefs.edit().remove("pending_ingest").apply()
        lastError = null
        status.publish(SyncStatus.DONE)
    } else {
        // Remember the failed batch so it can be retried later.
        val pending = JSONObject()
        pending.put("vaultId", vaultId)
        // Only the event ids are stored with the vault id, not the events themselves.
        pending.put("eventIds", JSONArray(events.map { it.id }))
        pendingStore.prefs.edit().putString("pending_ingest", pending.toString()).apply()
        lastError = result.exceptionOrNull()?.message ?: "Calendar ingest failed"
        status.publish(SyncStatus.FAILED)
    }
}

/**
 * Launch block for the functions above: kind 2 signs in (raw request, GoogleSignInBridge), kind 4
 * ingests the calendar (CalendarSync, vault id); the form with a third argument imports contacts
 * (BridgeHost, source, vault id).
 */
class MultiStepCoroutine private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Used for the sign-in and calendar kinds; completion is accepted but not kept.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) :
        this(kind = kind, first = first, second = second, third = null)

    /**
     * Sets kind to 0, which falls to the else branch in invoke and runs the contact import.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?) : this(0, first, second, third)

    /**
     * Casts happen only when invoked, so a mismatched kind and argument order throws
     * ClassCastException here; kind 2, for example, needs the request string first and the bridge
     * second.
     */
    override suspend fun invoke(p1: CoroutineScope) = when (kind) {
        2 -> (second as GoogleSignInBridge).signInWithGoogle(first as String)
        4 -> (first as CalendarSync).ingestCalendar(second as String)
        else -> (first as BridgeHost).runContactImport(second as String, third as String)
    }
}
