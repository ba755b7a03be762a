package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services Feature (play-services-basement is not used): name 1, old int
 * version 2, long version 3 (-1 when absent) and a flag 4, as ParcelableCreator code 8 reads them.
 */
public final class Feature extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Feature> CREATOR = new ParcelableCreator(8);
    public final String name;
    public final int oldVersion;
    public final long version;
    public final boolean flag;

    public Feature(String name, int oldVersion, long version, boolean flag) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeString(parcel, 1, name);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(oldVersion);
        SafeParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(version);
        SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(flag ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
