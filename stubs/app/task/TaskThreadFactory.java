package app.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the arch-core task executor's thread factory (library internals): numbered worker threads. */
public final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    public TaskThreadFactory(int kind) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "task_runner_" + count.getAndIncrement());
    }
}
