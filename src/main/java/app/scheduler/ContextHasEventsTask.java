/*
 * Runs as a critical section under the event store's synchronization guard and returns either a
 * Boolean or an Iterable, depending on kind. Kind 0 opens its own transaction on the store's
 * database, resolves the context's row id and probes the events table. Other kinds hand a
 * StoreQuery of kind 2 to the store's inTransaction and cast its result.
 */
package app.scheduler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

// kind 0: whether the context has any stored events;
// otherwise: loads the context's events through the store.
public final class ContextHasEventsTask implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Uploader uploader;
    public final TransportContext context;

    public ContextHasEventsTask(Uploader uploader, TransportContext context, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 0: {
                SQLiteEventStore eventStore = this.uploader.eventStore;
                SQLiteDatabase database = eventStore.getDb();
                database.beginTransaction();
                try {
                    // A context with no stored id yields false without querying events.
                    Long contextId = SQLiteEventStore.getTransportContextId(database, this.context);
                    Boolean hasEvents = false;
                    if (contextId != null) {
                        // LIMIT 1 is enough because only existence matters; moveToNext is true
                        // exactly when a row came back.
                        Cursor cursor = eventStore.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            hasEvents = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // The transaction is marked successful before returning, so the endTransaction
                    // in finally commits; an exception skips this line and the transaction rolls
                    // back.
                    database.setTransactionSuccessful();
                    return hasEvents;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                SQLiteEventStore eventStore = this.uploader.eventStore;
                return (Iterable) eventStore.inTransaction(new StoreQuery(eventStore, 2, this.context));
            }
        }
    }
}
