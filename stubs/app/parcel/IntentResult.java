package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for a Play services SafeParcelable record (library internals): ParcelableCreator code 4, fields int 1, int 2, Intent 3. */
public final class IntentResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntentResult> CREATOR = new ParcelableCreator(4);
    public final int firstInt;
    public final int secondInt;
    public final Intent intent;

    public IntentResult(int firstInt, int secondInt, Intent intent) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.intent = intent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(firstInt);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(secondInt);
        SafeParcelWriter.writeParcelable(parcel, 3, intent, flags);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
