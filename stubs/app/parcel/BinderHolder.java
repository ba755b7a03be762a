package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for a Play services parcel record read without a field header (library internals):
 * ParcelableCreator code 0; holds one binder, written and read straight.
 */
public final class BinderHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderHolder> CREATOR = new ParcelableCreator(0);
    public final IBinder binder;

    public BinderHolder(Parcel parcel) {
        this.binder = parcel.readStrongBinder();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(binder);
    }
}
