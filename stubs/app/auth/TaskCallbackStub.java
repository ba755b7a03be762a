package app.auth;

import android.app.PendingIntent;
import android.os.Parcel;

import app.binder.BaseStub;
import app.support.AppUtils;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Play services sign-in-intent callback stub (library internals): transaction 1
 * carries a Status and a PendingIntent and completes the sink with the intent or the failure.
 */
public final class TaskCallbackStub extends BaseStub {
    public final TaskCompletionSource sink;

    public TaskCallbackStub(TaskCompletionSource sink, int code) {
        super(code, "com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback");
        this.sink = sink;
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) return false;
        Status status = (Status) app.parcelutil.ParcelCodec.readTypedObject(data, Status.CREATOR);
        PendingIntent intent = (PendingIntent) app.parcelutil.ParcelCodec.readTypedObject(data, PendingIntent.CREATOR);
        app.parcelutil.ParcelCodec.enforceNoDataAvail(data);
        AppUtils.completeWithStatus(status, intent, sink);
        return true;
    }
}
