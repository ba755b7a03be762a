package com.google.android.gms.tasks;

import app.compat.RequestParams;

/** Stand-in for the Play services TaskCompletionSource: setResult(result) completes its task; task.setException(e) fails it. */
public final class TaskCompletionSource {
    public final RequestParams task = new RequestParams();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
