package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for a Play services SafeParcelable record (library internals): ParcelableCreator code 1, fields int 1, int 2, Bundle 3. */
public final class IntPairBundle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntPairBundle> CREATOR = new ParcelableCreator(1);
    public final int firstInt;
    public final int secondInt;
    public final Bundle bundle;

    public IntPairBundle(int firstInt, int secondInt, Bundle bundle) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(firstInt);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(secondInt);
        SafeParcelWriter.writeBundle(parcel, 3, bundle);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
