/*
 * Holds the suspended state of MainActivity.handleIncomingIntent, and resuming it re-enters that
 * function with this object.
 */
package app.bridge;

import android.content.Intent;

import app.coroutines.BaseContinuation;

import com.fenlarex.shell.MainActivity;

public final class MainActivityContinuation extends BaseContinuation {
    public MainActivity savedActivity;
    public Intent savedIntent;
    public Object result;
    public int label;
    public final MainActivity activity;

    public MainActivityContinuation(MainActivity activity, BaseContinuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After storing the resumed value, the top bit of label is set before handleIncomingIntent
        // is called again with a null intent and this continuation.
        this.label |= Integer.MIN_VALUE;
        return MainActivity.handleIncomingIntent(this.activity, null, this);
    }
}
