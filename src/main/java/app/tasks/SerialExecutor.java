/*
 * Serialises tasks over another executor: each submitted runnable is queued wrapped so that, after
 * it runs, it calls scheduleNext, which hands the next queued task to the delegate; current is
 * null only when nothing is running.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs submitted tasks one after another on the delegate executor. */
public final class SerialExecutor implements Executor {

    public final Object lock = new Object();
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable current;
    public final Executor delegate;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (lock) {
            tasks.add(new DispatchTask(this, 0, runnable));
            if (current == null) {
                // Only an idle executor starts a task here; otherwise the running task's wrapper
                // starts the next one.
                scheduleNext();
            }
        }
    }

    public final void scheduleNext() {
        synchronized (lock) {
            Runnable next = tasks.poll();
            current = next;
            if (next != null) {
                delegate.execute(next);
            }
        }
    }
}
