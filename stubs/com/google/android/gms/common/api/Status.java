package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services Status (play-services-base is not used): a status code of 0 or
 * less is success; fields 1-4 as ParcelableCreator code 10 reads them. RESULT_TIMEOUT has code 15.
 */
public final class Status extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<Status> CREATOR = new ParcelableCreator(10);
    public static final Status RESULT_TIMEOUT = new Status(15, null, null, null);
    public final int statusCode;
    public final String statusMessage;
    public final PendingIntent resolution;
    public final ConnectionResult connectionResult;

    public Status(int statusCode, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        this.statusCode = statusCode;
        this.statusMessage = message;
        this.resolution = resolution;
        this.connectionResult = connectionResult;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(statusCode);
        SafeParcelWriter.writeString(parcel, 2, statusMessage);
        SafeParcelWriter.writeParcelable(parcel, 3, resolution, flags);
        SafeParcelWriter.writeParcelable(parcel, 4, connectionResult, flags);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
