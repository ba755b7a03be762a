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
    public final Uploader backend;
    public final TransportContext context;
    public final Runnable callback;

    public SchedulingTask(Uploader backend, TransportContext context, int attempt, Runnable runnable) {
        this.backend = backend;
        this.context = context;
        this.attempt = attempt;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        TransportContext transportContext = this.context;
        int attempt = this.attempt;
        Runnable callback = this.callback;
        Uploader schedulerBackend = this.backend;
        SynchronizationGuard eventScheduler = schedulerBackend.guard;
        try {
            SQLiteEventStore eventRepository = schedulerBackend.eventStore;
            Objects.requireNonNull(eventRepository);
            ((SQLiteEventStore) eventScheduler).runCriticalSection(new LambdaAdapter(11, eventRepository));
            // "connectivity" is the ConnectivityManager service; a null network info means there
            // is no active network.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) schedulerBackend.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // The upload keeps the same attempt number; only the reschedule paths advance it.
                schedulerBackend.logAndUpdateState(transportContext, attempt);
            } else {
                ((SQLiteEventStore) eventScheduler).runCriticalSection(new RescheduleTask(schedulerBackend, transportContext, attempt));
            }
        } catch (SynchronizationException exception) {
            // If the guard cannot be entered, the next attempt is scheduled directly without it.
            schedulerBackend.workScheduler.schedule(transportContext, attempt + 1, false);
        } finally {
            // The callback runs on every path, including exceptions that propagate from here.
            callback.run();
        }
    }
}
