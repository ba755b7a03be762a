package info;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services Feature in parcel form (library internals that can't be had
 * here): fields 1-4 as ParcelableCreator code 8 reads them.
 */
public final class TaskInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TaskInfo> CREATOR = new ParcelableCreator(8);
    public final String name;
    public final int intValue;
    public final long longValue;
    public final boolean flag;

    public TaskInfo(String name, int intValue, long longValue, boolean flag) {
        this.name = name;
        this.intValue = intValue;
        this.longValue = longValue;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeString(parcel, 1, name);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(intValue);
        SafeParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(longValue);
        SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(flag ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
