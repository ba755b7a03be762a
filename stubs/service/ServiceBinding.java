package service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import common.LoadCallback;
import info.StatusInfo;
import safeparcel.AbstractSafeParcelable;

/** Stand-in for a Play services SafeParcelable record (library internals): ParcelableCreator code 14, fields int 1, IBinder 2, StatusInfo 3, flags 4 and 5. */
public final class ServiceBinding extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ServiceBinding> CREATOR = new ParcelableCreator(14);
    public final int intValue;
    public final IBinder binder;
    public final StatusInfo statusInfo;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ServiceBinding(int intValue, IBinder binder, StatusInfo statusInfo, boolean firstFlag, boolean secondFlag) {
        this.intValue = intValue;
        this.binder = binder;
        this.statusInfo = statusInfo;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = LoadCallback.beginObjectHeader(parcel, 20293);
        LoadCallback.writeHeader(parcel, 1, 4);
        parcel.writeInt(intValue);
        if (binder != null) {
            int field = LoadCallback.beginObjectHeader(parcel, 2);
            parcel.writeStrongBinder(binder);
            LoadCallback.finishObjectHeader(parcel, field);
        }
        LoadCallback.writeParcelable(parcel, 3, statusInfo, flags);
        LoadCallback.writeHeader(parcel, 4, 4);
        parcel.writeInt(firstFlag ? 1 : 0);
        LoadCallback.writeHeader(parcel, 5, 4);
        parcel.writeInt(secondFlag ? 1 : 0);
        LoadCallback.finishObjectHeader(parcel, header);
    }
}
