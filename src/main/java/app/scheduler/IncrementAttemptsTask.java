/*
 * Runs as a critical section and puts the attempt increment, the drop accounting and the delete in
 * one database transaction, so either all three take effect or none does. The next request time is
 * written afterwards in a separate store transaction. It is updated even when no event ids were
 * given.
 */
package app.scheduler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.metrics.DropReason;
import app.persistence.NextRequestTimeUpdater;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

// Increments the attempt count of the given events, drops events that reached
// 16 attempts (recording them per transport) and stores the next request time
// for the context.
public final class IncrementAttemptsTask implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final Iterable eventIds;
    public final TransportContext context;
    public final long backoffMillis;

    public IncrementAttemptsTask(Uploader uploader, Iterable eventIds, TransportContext context, long backoffMillis) {
        this.uploader = uploader;
        this.eventIds = eventIds;
        this.context = context;
        this.backoffMillis = backoffMillis;
    }

    @Override
    public final Object execute() {
        SQLiteEventStore eventStore = this.uploader.eventStore;
        // An empty id list skips the SQL entirely and avoids an empty IN clause.
        if (this.eventIds.iterator().hasNext()) {
            String sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + SQLiteEventStore.toIdList(this.eventIds);
            SQLiteDatabase database = eventStore.getDb();
            database.beginTransaction();
            try {
                database.compileStatement(sql).execute();
                // Counting happens before the delete so that each transport's dropped count is
                // known. The count covers every event at 16 or more attempts, not only this batch.
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (cursor.moveToNext()) {
                        eventStore.recordLogEventDropped(cursor.getInt(0), DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
                    }
                } finally {
                    cursor.close();
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // The value is clock.e() plus the backoff; for example, 1000 plus 500 gives 1500.
        long nextRequestTime = this.uploader.clock.e() + this.backoffMillis;
        eventStore.inTransaction(new NextRequestTimeUpdater(nextRequestTime, this.context));
        return null;
    }
}
