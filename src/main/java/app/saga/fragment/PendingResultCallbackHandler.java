/*
 * Handles messages posted on a Looper for pending results. Code 2 carries a BasePendingResult,
 * which is forced to fail with the timeout status unless it is already ready. Any code other than
 * 1 or 2 is reported through Log.wtf together with a new Exception, so the call stack is recorded.
 */
package app.saga.fragment;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import app.gms.GmsHandler;
import app.text.StringConcat;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultCallbackHandler extends GmsHandler {
    public PendingResultCallbackHandler(Looper looper, int options) {
        super(looper, options);
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {
            Pair pair = (Pair) msg.obj;
            if (pair.first != null) {
                throw new ClassCastException();
            }
            Result pendingResult = (Result) pair.second;
            try {
                throw null;
            } catch (RuntimeException e) {
                throw e;
            }
        } else if (what != 2) {
            // StringConcat.concat joins the unknown message code with the text, and Log.wtf logs
            // it under the tag "BasePendingResult".
            Log.wtf("BasePendingResult", StringConcat.concat(msg.what, "Don't know how to handle message: "), new Exception());
        } else {
            ((BasePendingResult) msg.obj).forceFailureUnlessReady(Status.RESULT_TIMEOUT);
        }
    }
}
