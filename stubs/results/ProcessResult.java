package results;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import service.ServiceBinding;

/** Stand-in for a Play services SafeParcelable record (library internals): ParcelableCreator code 6, fields int 1, ConnectionResult 2, ServiceBinding 3. */
public final class ProcessResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProcessResult> CREATOR = new ParcelableCreator(6);
    public final int intValue;
    public final ConnectionResult statusInfo;
    public final ServiceBinding serviceBinding;

    public ProcessResult(int intValue, ConnectionResult statusInfo, ServiceBinding serviceBinding) {
        this.intValue = intValue;
        this.statusInfo = statusInfo;
        this.serviceBinding = serviceBinding;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(intValue);
        SafeParcelWriter.writeParcelable(parcel, 2, statusInfo, flags);
        SafeParcelWriter.writeParcelable(parcel, 3, serviceBinding, flags);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
