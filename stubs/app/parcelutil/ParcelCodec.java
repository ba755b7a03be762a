package app.parcelutil;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Play services binder parcel helper (library internals, obfuscated there):
 * readTypedObject reads an object written after a presence int (0 = null); enforceNoDataAvail fails
 * when data is left unread. Callers read INIT_MARKER where the library's class is initialised.
 */
public final class ParcelCodec {
    public static final int INIT_MARKER = 0;

    public static Object readTypedObject(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
    }
}
