package play.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Parcelable response pairing a code with a list.
 */
public final class TelemetryData extends AbstractSafeParcelable
{

    public static final Parcelable.Creator<TelemetryData> CREATOR = new ParcelableCreator(11);
    public final int code;
    /**
     * items is mutable, unlike code, and can be replaced after construction.
     */
    public List items;

    public TelemetryData(int code, List list)
    {
        this.code = code;
        items = list;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        i = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(code);
        // Field 1 holds the code and field 2 the list. These numbers must stay stable.
        SafeParcelWriter.writeTypedList(parcel, 2, items);
        SafeParcelWriter.finishObjectHeader(parcel, i);
    }
}
