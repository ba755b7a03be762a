package app.auth;

import android.os.Parcel;

import app.request.Request;

/** Stand-in for a Play services parcel helper (library internals): writes a request after a presence int, as ParcelCodec.readTypedObject reads it. */
public final class AuthParcels {
    public static final int INIT_MARKER = 0;

    public static void writeParcelable(Parcel parcel, Request request) {
        if (request == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
        }
    }
}
