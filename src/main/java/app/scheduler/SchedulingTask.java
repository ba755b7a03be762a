/*
 * The uploader drives this task. It first runs a LambdaAdapter over the event store inside the
 * guard's critical section. It then checks connectivity and either uploads through
 * logAndUpdateState or reschedules under the guard. If the guard throws SynchronizationException,
 * the next attempt is scheduled directly instead.
 */
package app.scheduler;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.adapters.LambdaAdapter;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

// Runs a store check, then uploads when a network is connected or reschedules
// the attempt otherwise; the callback always runs at the end.
public final class SchedulingTask implements Runnable {
    public final int attempt;
    public final Uploader uploader;
    public final TransportContext context;
    public final Runnable callback;

    public SchedulingTask(Uploader uploader, TransportContext context, int attempt, Runnable callback) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SynchronizationGuard guard = this.uploader.guard;
        try {
            SQLiteEventStore eventStore = this.uploader.eventStore;
            Objects.requireNonNull(eventStore);
            ((SQLiteEventStore) guard).runCriticalSection(new LambdaAdapter(11, eventStore));
            // No active network gives null, which is treated the same as a disconnected one.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                this.uploader.logAndUpdateState(this.context, this.attempt);
            } else {
                ((SQLiteEventStore) guard).runCriticalSection(new RescheduleTask(this.uploader, this.context, this.attempt));
            }
        } catch (SynchronizationException exception) {
            // This call is made outside the guard because acquiring the guard is what failed; the
            // attempt number still advances by one.
            this.uploader.workScheduler.schedule(this.context, this.attempt + 1, false);
        } finally {
            // The callback runs on upload, on reschedule and also when an unchecked exception
            // escapes, before that exception propagates.
            this.callback.run();
        }
    }
}
