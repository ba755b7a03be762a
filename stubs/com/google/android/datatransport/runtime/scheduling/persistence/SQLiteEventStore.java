package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.metrics.DropReason;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.function.Function;

/**
 * Stand-in for the datatransport SQLiteEventStore (transport-runtime is not used): tables
 * transport_contexts, events and log_event_dropped; critical sections and inTransaction run in
 * one database transaction. A null name keeps the database in memory.
 */
public final class SQLiteEventStore extends SQLiteOpenHelper implements SynchronizationGuard {
    public SQLiteEventStore(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT, num_attempts INTEGER NOT NULL DEFAULT 0, timestamp_ms INTEGER)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason TEXT NOT NULL, events_dropped_count INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    public static Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        try (Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ?", new String[]{context.backendName})) {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }

    public Object inTransaction(Function<SQLiteDatabase, Object> function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores event as a new row of its context (adding the context's row when missing); returns the row id. */
    public long persist(TransportContext context, EventInternal event) {
        SQLiteDatabase db = getDb();
        Long contextId = getTransportContextId(db, context);
        if (contextId == null) {
            ContentValues row = new ContentValues();
            row.put("backend_name", context.backendName);
            contextId = db.insert("transport_contexts", null, row);
        }
        ContentValues values = new ContentValues();
        values.put("context_id", contextId);
        values.put("timestamp_ms", System.currentTimeMillis());
        return db.insert("events", null, values);
    }

    /** "(1,2,3)" for the ids, which must be numbers. */
    public static String toIdList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Object id : ids) {
            if (list.length() > 1) list.append(',');
            list.append(((Number) id).longValue());
        }
        return list.append(')').toString();
    }

    public void recordLogEventDropped(int count, DropReason reason, String transportName) {
        ContentValues values = new ContentValues();
        values.put("log_source", transportName);
        values.put("reason", reason.name());
        values.put("events_dropped_count", count);
        getDb().insert("log_event_dropped", null, values);
    }

    public Object runCriticalSection(SynchronizationGuard.CriticalSection task) throws SynchronizationException {
        try {
            getDb();
        } catch (SQLiteException e) {
            throw new SynchronizationException(e);
        }
        return inTransaction(db -> task.execute());
    }
}
