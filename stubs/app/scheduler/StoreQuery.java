package app.scheduler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.ArrayList;
import java.util.function.Function;

/** Stand-in for the datatransport load-batch query (transport-runtime is not used): the ids of the context's stored events. */
public final class StoreQuery implements Function<SQLiteDatabase, Object> {
    public final TransportContext context;

    public StoreQuery(SQLiteEventStore store, int kind, TransportContext context) {
        this.context = context;
    }

    @Override
    public Object apply(SQLiteDatabase db) {
        ArrayList<Long> ids = new ArrayList<>();
        Long contextId = SQLiteEventStore.getTransportContextId(db, context);
        if (contextId == null) return ids;
        try (Cursor cursor = db.rawQuery("SELECT _id FROM events WHERE context_id = ?", new String[]{contextId.toString()})) {
            while (cursor.moveToNext()) ids.add(cursor.getLong(0));
        }
        return ids;
    }
}
