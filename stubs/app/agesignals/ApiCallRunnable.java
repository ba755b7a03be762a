package app.agesignals;

import v3.d_2;

/**
 * Stand-in for an age-signals remote call. Kind 0 runs the wrapped call; kind 1 completes the task
 * with AgeSignalsClient.range, or fails it when no range is set (the default).
 */
public final class ApiCallRunnable implements Runnable {
    private final d_2 source;
    private final Object argument;
    private final int kind;

    public ApiCallRunnable(Object target, d_2 source, d_2 cancelSource, Object argument, int kind) {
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
            source.a(range);
        } else {
            source.a.h(new Exception("Age signals unavailable"));
        }
    }
}
