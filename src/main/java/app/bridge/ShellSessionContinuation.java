/*
 * Continuation frame for MainActivity.handleMediaSelected. invokeSuspend stores the resumed result
 * and calls that function again with this frame, from which it continues at the saved label.
 */
package app.bridge;

import com.fenlarex.shell.MainActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShellSessionContinuation extends ContinuationImpl {
    public MainActivity attachedActivity;
    public Object result;
    /**
     * Resume position within handleMediaSelected. Its sign bit is set on each resume.
     */
    public int labelState;
    public final MainActivity activity;

    public ShellSessionContinuation(MainActivity activity, ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspend function.
        this.labelState |= Integer.MIN_VALUE;
        // The null and false arguments are passed together with this frame, which the call carries
        // along.
        return MainActivity.handleMediaSelected(this.activity, null, false, this);
    }
}
