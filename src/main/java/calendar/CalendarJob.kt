package calendar

import android.accounts.Account
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import app.calendar.EventRecord
import app.compat.TaggedHolder
import app.contacts.sync.openVaultConnection
import app.contacts.sync.readJson
import app.sync.SyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import kotlin.coroutines.Continuation

/**
 * Calendar publish, the launch block of BridgeHandler: reads the vault's events and writes them
 * into the app's calendar as its sync adapter (TaggedHolder.syncEvents), then publishes DONE or
 * FAILED.
 */
class CalendarJob(
    private val sync: CalendarSync,
    private val vaultId: String,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) {
                val reply = readJson(openVaultConnection(sync.context, "GET", "/v1/vaults/${Uri.encode(vaultId)}/calendar/events"))
                val items = reply.optJSONArray("events") ?: JSONArray()
                val records = List(items.length()) { i ->
                    val event = items.getJSONObject(i)
                    val timezone = if (event.isNull("timezone")) null else event.getString("timezone")
                    EventRecord(0L, event.getString("id"), event.optString("title"), event.getLong("start"), event.getLong("end"), event.optBoolean("allDay"), timezone, event.optBoolean("deleted"))
                }
                val account = sync.calendarReader.selectedAccount()
                TaggedHolder(21, sync.context.contentResolver).syncEvents(account, calendarId(account), records)
            }
            sync.lastError = null
            sync.status.publish(SyncStatus.DONE)
        } catch (e: Exception) {
            sync.lastError = e.message ?: "Calendar publish failed"
            sync.status.publish(SyncStatus.FAILED)
        }
    }

    /** The account's calendar, created as its sync adapter when there is none. */
    private fun calendarId(account: Account): Long {
        val resolver = sync.context.contentResolver
        resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), "${Calendars.ACCOUNT_NAME}=? AND ${Calendars.ACCOUNT_TYPE}=?", arrayOf(account.name, account.type), null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        val uri = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, account.name).appendQueryParameter(Calendars.ACCOUNT_TYPE, account.type).build()
        val values = ContentValues()
        values.put(Calendars.ACCOUNT_NAME, account.name)
        values.put(Calendars.ACCOUNT_TYPE, account.type)
        values.put(Calendars.NAME, account.name)
        values.put(Calendars.CALENDAR_DISPLAY_NAME, account.name)
        values.put(Calendars.OWNER_ACCOUNT, account.name)
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
        values.put(Calendars.VISIBLE, 1)
        values.put(Calendars.SYNC_EVENTS, 1)
        return ContentUris.parseId(resolver.insert(uri, values)!!)
    }
}
