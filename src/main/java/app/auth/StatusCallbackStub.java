package app.auth;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallbackStub extends com.google.android.gms.internal.play_billing.f_2 {
    public final TaskCompletionSource callback;

    public StatusCallbackStub(TaskCompletionSource callback) {
        super(3, "com.google.android.gms.common.api.internal.IStatusCallback");
        this.callback = callback;
    }

    @Override // com.google.android.gms.internal.play_billing.f_2
    public final boolean g(int code, Parcel data, Parcel result) {
        // Only transaction code 1 is handled. The Status is read from data and passed with
        // callback to AppUtils.completeWithStatus. Other codes return false.
        if (code == 1) {
            Status status = (Status) o3.a_2.a(data, Status.CREATOR);
            o3.a_2.b(data);
            app.support.AppUtils.completeWithStatus(status, null, callback);
            return true;
        }
        return false;
    }
}
