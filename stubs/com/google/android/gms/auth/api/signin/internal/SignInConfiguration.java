package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services SignInConfiguration (play-services-auth is not served): fields
 * String 2 and GoogleSignInOptions 5 as ParcelableCreator code 2 reads them.
 */
public final class SignInConfiguration extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInConfiguration> CREATOR = new ParcelableCreator(2);
    public final String consumerPkgName;
    public final GoogleSignInOptions options;

    public SignInConfiguration(String consumerPkgName, GoogleSignInOptions options) {
        this.consumerPkgName = consumerPkgName;
        this.options = options;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeString(parcel, 2, consumerPkgName);
        SafeParcelWriter.writeParcelable(parcel, 5, options, flags);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
