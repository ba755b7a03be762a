package calendar

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import app.calendar.EventRecord
import app.sync.SyncController
import app.sync.SyncState
import app.sync.SyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import nl.fulla.app.R

/** Calendar sync of the app's calendar: ingest (MultiStepCoroutine kind 4) and publish (CalendarJob). */
class CalendarSync(@JvmField val context: Context, @JvmField val scope: CoroutineScope, @JvmField val controller: SyncController) {
    @JvmField val pendingStore = PendingStore(context.getSharedPreferences("saga_calendar_sync", Context.MODE_PRIVATE))
    @JvmField val calendarReader = CalendarReader(context, pendingStore.prefs)
    @JvmField val status = CalendarStatus(controller)
    @JvmField @Volatile var lastError: String? = null
}

/** The calendar sync prefs: pending_ingest (a failed batch) and the last ingest time per account. */
class PendingStore(@JvmField val prefs: SharedPreferences)

/** Writes the calendar status into the controller's sync state. */
class CalendarStatus(private val controller: SyncController) {
    fun publish(status: SyncStatus) = controller.state.events.update { SyncState(status, it.contactStatus) }
}

class CalendarReader(private val context: Context, private val prefs: SharedPreferences) {

    /** The app's calendar account: an account of the app's type if there is one, else a local one. */
    fun selectedAccount(): Account =
        AccountManager.get(context).getAccountsByType(context.packageName).firstOrNull()
            ?: Account(context.getString(R.string.app_name), CalendarContract.ACCOUNT_TYPE_LOCAL)

    fun lastSyncMillis(account: Account): Long = prefs.getLong("last_sync_${account.type}/${account.name}", 0L)

    /** The account's events starting at or after since. The read time becomes the next since. */
    fun readEvents(account: Account, since: Long): List<EventRecord> {
        val readAt = System.currentTimeMillis()
        val events = ArrayList<EventRecord>()
        val projection = arrayOf(Events._ID, Events.SYNC_DATA1, Events.TITLE, Events.DTSTART, Events.DTEND, Events.ALL_DAY, Events.EVENT_TIMEZONE)
        val selection = "${Events.ACCOUNT_NAME}=? AND ${Events.ACCOUNT_TYPE}=? AND ${Events.DELETED}=0 AND ${Events.DTSTART}>=?"
        context.contentResolver.query(Events.CONTENT_URI, projection, selection, arrayOf(account.name, account.type, since.toString()), null)?.use { c ->
            while (c.moveToNext()) {
                events.add(EventRecord(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), c.getLong(4), c.getInt(5) == 1, c.getString(6), false))
            }
        }
        prefs.edit().putLong("last_sync_${account.type}/${account.name}", readAt).apply()
        return events
    }
}
