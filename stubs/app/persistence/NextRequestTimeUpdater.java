package app.persistence;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.function.Function;

/** Stand-in for the datatransport next-request-time update (transport-runtime is not used): stores the time for the context, adding its row when missing. */
public final class NextRequestTimeUpdater implements Function<SQLiteDatabase, Object> {
    public final long time;
    public final TransportContext context;

    public NextRequestTimeUpdater(long time, TransportContext context) {
        this.time = time;
        this.context = context;
    }

    @Override
    public Object apply(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("next_request_ms", time);
        if (db.update("transport_contexts", values, "backend_name = ?", new String[]{context.backendName}) < 1) {
            values.put("backend_name", context.backendName);
            db.insert("transport_contexts", null, values);
        }
        return null;
    }
}
