package app.contacts.sync

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract.Data
import androidx.core.content.ContextCompat
import app.bridge2.BridgeLambda
import app.bridge2.ShareLambda
import app.compat.TaggedHolder
import app.contacts.VCard
import app.contacts.sync2.SagaClient
import app.sync.SyncController
import app.sync.SyncState
import app.sync.SyncStatus
import app.sync.result.SyncSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.fulla.app.BuildConfig
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.UUID

/** A request to the API (BuildConfig.API_BASE_URL) carrying the stored session cookie, if any. */
internal fun openVaultConnection(context: Context, method: String, path: String): HttpURLConnection {
    val connection = URL(BuildConfig.API_BASE_URL.trimEnd('/') + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    connection.connectTimeout = 15_000
    connection.readTimeout = 60_000
    connection.setRequestProperty("Accept", "application/json")
    SagaClient(context, 24).loadSession()?.let { connection.setRequestProperty("Cookie", "${it.name}=${it.value}") }
    return connection
}

/** The JSON reply ({} when empty); a non-2xx status throws with the code and body. */
internal fun readJson(connection: HttpURLConnection): JSONObject {
    val ok = connection.responseCode in 200..299
    val body = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
    check(ok) { "Request failed: ${connection.responseCode} $body" }
    return JSONObject(body.ifBlank { "{}" })
}

private fun post(context: Context, path: String, contentType: String, writeBody: (BufferedOutputStream) -> Any?): JSONObject {
    val connection = openVaultConnection(context, "POST", path)
    connection.setRequestProperty("Content-Type", contentType)
    connection.doOutput = true
    BufferedOutputStream(connection.outputStream).use { writeBody(it) }
    return readJson(connection)
}

/** Contacts sync with the vault; publishes its status as the contactStatus of the controller's state. */
class SyncManager(@JvmField val activity: Context, @JvmField val controller: SyncController) {
    @JvmField @Volatile var lastError: String? = null
    @JvmField @Volatile var lastSummary: SyncSummary? = null

    /** The contacts queue prefs (kind 23): pending bootstrap action and publish target. */
    @JvmField val vaultCache = TaggedHolder(23, activity.getSharedPreferences("saga_contacts_queue", Context.MODE_PRIVATE))
    private val queue = vaultCache.value as SharedPreferences
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Bootstrap: stores the action for the next upload, then uploads at once. */
    fun startSync(vaultId: String, aliasId: String?, level: String) {
        vaultCache.storePendingAction(vaultId, aliasId, level)
        startVaultSync(vaultId, aliasId)
    }

    /** Publishes to the stored publish target (scheduleContactsPublish) once contacts may be written. */
    fun publishScheduled() {
        val target = publishTarget() ?: return
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED) startVaultSync(target.getString("vaultId"), target.optString("aliasId", null))
    }

    /**
     * Uploads the device contacts as one vCard file to the vault. A stored bootstrap action is
     * posted first; it and a publish target of this vault are dropped once the upload has succeeded.
     */
    fun startVaultSync(vaultId: String, aliasId: String?) {
        publish(SyncStatus.IN_PROGRESS)
        scope.launch {
            try {
                val action = vaultCache.pendingAction
                if (action != null) post(activity, "/v1/contacts/bootstrap", "application/json", BridgeLambda(4, action.toString()))
                val boundary = "SagaBoundary" + UUID.randomUUID()
                val alias = if (aliasId.isNullOrBlank()) "" else "?aliasId=" + Uri.encode(aliasId)
                val reply = post(activity, "/v1/vaults/${Uri.encode(vaultId)}/contacts/vcard$alias", "multipart/form-data; boundary=$boundary", ShareLambda(boundary, 2, exportVCards()))
                if (action != null) queue.edit().remove("pending_action").apply()
                if (publishTarget()?.getString("vaultId") == vaultId.trim().lowercase(Locale.ROOT)) queue.edit().remove("publish_target").apply()
                val ids = reply.optJSONArray("contactIds") ?: JSONArray()
                lastSummary = SyncSummary(reply.optInt("total", ids.length()), List(ids.length()) { ids.getString(it) })
                lastError = null
                publish(SyncStatus.DONE)
            } catch (e: Exception) {
                lastError = e.message ?: "Contacts sync failed"
                publish(SyncStatus.FAILED)
            }
        }
    }

    private fun publishTarget() = queue.getString("publish_target", null)?.let(::JSONObject)

    private fun publish(status: SyncStatus) = controller.state.events.update { SyncState(it.calendarStatus, status) }

    /** The device contacts' names, phones, emails and organisations as vCard 3.0 text. */
    private fun exportVCards(): ByteArray {
        val cards = LinkedHashMap<Long, StringBuilder>()
        activity.contentResolver.query(Data.CONTENT_URI, arrayOf(Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1), null, null, Data.CONTACT_ID)?.use { cursor ->
            while (cursor.moveToNext()) {
                val property = VCard.PROPERTIES[cursor.getString(1)] ?: continue
                val value = cursor.getString(2) ?: continue
                cards.getOrPut(cursor.getLong(0)) { StringBuilder() }.append("$property:${VCard.escape(value)}\r\n")
            }
        }
        return cards.values.joinToString("") { "BEGIN:VCARD\r\nVERSION:3.0\r\n${it}END:VCARD\r\n" }.toByteArray()
    }
}
