package app.saga.fragment;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import app.tasks2.k_2;

import b4.b_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import o3.d_2;

public final class LifecycleCallbackHandler extends d_2 {
    public LifecycleCallbackHandler(Looper looper, int options) {
        super(looper, options);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what values 1 and 2 are handled.
        int i = msg.what;
        if (i == 1) {
            Pair pair = (Pair) msg.obj;
            if (pair.first != null) {
                throw new ClassCastException();
            }
            k_2 pendingResult = (k_2) pair.second;
            try {
                throw null;
            } catch (RuntimeException e) {
                b_2 pendingState = BasePendingResult.j;
                throw e;
            }
        } else if (i != 2) {
            // Any other what is logged at wtf level with a new Exception for the stack trace.
            Log.wtf("BasePendingResult", ai.onnxruntime.a_2.g(msg.what, "Don't know how to handle message: "), new Exception());
        } else {
            ((BasePendingResult) msg.obj).p(Status.RESULT_TIMEOUT);
        }
    }
}
