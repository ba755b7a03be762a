package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import app.tasks2.k_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services Status with its obfuscated members (play-services-base is not
 * used): c status code (0 or less is success), d message, e resolution, f connection result;
 * fields 1-4 as ParcelableCreator code 10 reads them. j is the timeout status (code 15).
 */
public final class Status extends AbstractSafeParcelable implements k_2 {
    public static final Parcelable.Creator<Status> CREATOR = new ParcelableCreator(10);
    public static final Status j = new Status(15, null, null, null);
    public final int c;
    public final String d;
    public final PendingIntent e;
    public final ConnectionResult f;

    public Status(int statusCode, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        this.c = statusCode;
        this.d = message;
        this.e = resolution;
        this.f = connectionResult;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(c);
        SafeParcelWriter.writeString(parcel, 2, d);
        SafeParcelWriter.writeParcelable(parcel, 3, e, flags);
        SafeParcelWriter.writeParcelable(parcel, 4, f, flags);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
