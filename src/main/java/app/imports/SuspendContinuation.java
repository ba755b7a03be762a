/*
 * Continuation object for IncomingFileImporter.run: on resumption it records the delivered value
 * and sets the sign bit of its state word, then calls run again with itself. A suspended marker
 * from run passes straight up, and any other outcome is wrapped in a ResultBox.
 */
package app.imports;

import org.json.JSONException;

import app.core.ResultBox;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    /**
     * Holds the value delivered on resumption so that run can read it after re-entry.
     */
    public Object result;

    public int state;

    public IncomingFileImporter owner;

    public String token;

    public PendingImport pending;

    public String path;

    public final IncomingFileImporter service;

    public SuspendContinuation(IncomingFileImporter service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        Object outcome = service.run(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new ResultBox(outcome);
    }
}
