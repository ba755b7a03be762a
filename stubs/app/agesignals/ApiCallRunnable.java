package app.agesignals;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for an age-signals remote call. Kind 0 runs the wrapped call; kind 1 completes the task
 * with AgeSignalsClient.range, or fails it when no range is set (the default).
 */
public final class ApiCallRunnable implements Runnable {
    private final TaskCompletionSource source;
    private final Object argument;
    private final int kind;

    public ApiCallRunnable(Object target, TaskCompletionSource source, TaskCompletionSource cancelSource, Object argument, int kind) {
        this.source = source;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((Runnable) argument).run();
            return;
        }
        AgeRange range = AgeSignalsClient.range;
        if (range != null) {
            source.setResult(range);
        } else {
            source.task.setException(new Exception("Age signals unavailable"));
        }
    }
}
