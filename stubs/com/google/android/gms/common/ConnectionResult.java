package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services ConnectionResult (play-services-basement is not used): fields 1-5
 * as ParcelableCreator code 7 reads them; errorCode 0 is success.
 */
public final class ConnectionResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new ParcelableCreator(7);
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0, null, null);
    public final int version;
    public final int errorCode;
    public final PendingIntent resolution;
    public final String message;
    public final Integer extra;

    public ConnectionResult(int version, int errorCode, PendingIntent resolution, String message, Integer extra) {
        this.version = version;
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.message = message;
        this.extra = extra;
    }

    public ConnectionResult(int errorCode, PendingIntent resolution, String message) {
        this(1, errorCode, resolution, message, null);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(errorCode);
        SafeParcelWriter.writeParcelable(parcel, 3, resolution, flags);
        SafeParcelWriter.writeString(parcel, 4, message);
        if (extra != null) {
            SafeParcelWriter.writeHeader(parcel, 5, 4);
            parcel.writeInt(extra);
        }
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
