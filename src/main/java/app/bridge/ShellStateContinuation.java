/*
 * Continuation frame for MainActivity.verifyMagicLink. It holds the activity, the open HTTP
 * connection and the parsed session cookie across suspension points. invokeSuspend stores the
 * resumed result, marks the frame as resumed and calls verifyMagicLink again with this frame so it
 * continues at the saved label.
 */
package app.bridge;

import com.fenlarex.shell.MainActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShellStateContinuation extends ContinuationImpl {
    public MainActivity attachedActivity;
    public HttpURLConnection connection;
    /**
     * Kept in the frame so the cookie parsed before a suspension is still available after
     * resuming.
     */
    public ParsedSessionCookie cookie;
    public Object result;
    /**
     * Resume position within verifyMagicLink. Its sign bit is set on each resume.
     */
    public int labelState;
    public final MainActivity mainActivity;

    public ShellStateContinuation(MainActivity mainActivity, ContinuationImpl completion) {
        super(completion);
        this.mainActivity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspend function.
        this.labelState |= Integer.MIN_VALUE;
        return MainActivity.verifyMagicLink(this.mainActivity, null, this);
    }
}
