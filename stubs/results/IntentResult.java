package results;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import common.LoadCallback;
import safeparcel.AbstractSafeParcelable;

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
        int header = LoadCallback.beginObjectHeader(parcel, 20293);
        LoadCallback.writeHeader(parcel, 1, 4);
        parcel.writeInt(firstInt);
        LoadCallback.writeHeader(parcel, 2, 4);
        parcel.writeInt(secondInt);
        LoadCallback.writeParcelable(parcel, 3, intent, flags);
        LoadCallback.finishObjectHeader(parcel, header);
    }
}
