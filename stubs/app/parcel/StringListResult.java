package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** Stand-in for a Play services SafeParcelable record (library internals): ParcelableCreator code 5, fields String list 1, String 2. */
public final class StringListResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringListResult> CREATOR = new ParcelableCreator(5);
    public final ArrayList<String> list;
    public final String str;

    public StringListResult(ArrayList<String> list, String str) {
        this.list = list;
        this.str = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        if (list != null) {
            int field = SafeParcelWriter.beginObjectHeader(parcel, 1);
            parcel.writeStringList(list);
            SafeParcelWriter.finishObjectHeader(parcel, field);
        }
        SafeParcelWriter.writeString(parcel, 2, str);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
