package app.auth;

import android.os.Parcel;

import app.binder.BaseStub;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallbackStub extends BaseStub {
    public final TaskCompletionSource callback;

    public StatusCallbackStub(TaskCompletionSource callback) {
        super(3, "com.google.android.gms.common.api.internal.IStatusCallback");
        this.callback = callback;
    }

    @Override // app.binder.BaseStub
    public final boolean dispatchTransaction(int code, Parcel data, Parcel result) {
        // Only transaction code 1 is handled. The Status is read from data and passed with
        // callback to AppUtils.completeWithStatus. Other codes return false.
        if (code == 1) {
            Status status = (Status) app.parcelutil.ParcelCodec.readTypedObject(data, Status.CREATOR);
            app.parcelutil.ParcelCodec.enforceNoDataAvail(data);
            app.support.AppUtils.completeWithStatus(status, null, callback);
            return true;
        }
        return false;
    }
}
