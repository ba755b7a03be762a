package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/** Stand-in for the Play services SafeParcelable base (library internals that can't be had here). */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
