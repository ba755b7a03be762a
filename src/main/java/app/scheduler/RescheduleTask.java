/*
 * Under the guard, asks the uploader's work scheduler to schedule the context again with the next
 * attempt number, so attempt 2 schedules attempt 3; SchedulingTask runs this when no network is
 * connected.
 */
package app.scheduler;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RescheduleTask implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext context;
    public final int attempt;

    public RescheduleTask(Uploader uploader, TransportContext context, int attempt) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        this.uploader.workScheduler.schedule(this.context, this.attempt + 1, false);
        return null;
    }
}
