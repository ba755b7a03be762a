package app.adapters;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for two library lambdas under one name: kind 9 is a Play services Task success listener
 * handing the result to its Function1; kind 11 is the datatransport clean-up critical section,
 * deleting the store's events older than a week.
 */
public final class LambdaAdapter implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Object target;

    public LambdaAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onSuccess(Object result) {
        ((Function1) target).invoke(result);
    }

    @Override
    public Object execute() {
        long oldest = System.currentTimeMillis() - 7 * 24 * 3600_000L;
        return ((SQLiteEventStore) target).getDb().delete("events", "timestamp_ms < ?", new String[]{String.valueOf(oldest)});
    }
}
