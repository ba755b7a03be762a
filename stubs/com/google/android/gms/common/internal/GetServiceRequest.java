package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for the Play services GetServiceRequest (play-services-basement is not used): fields
 * 1-15 written by ParcelableCreator.writeServiceRequest, read by its default code.
 */
public final class GetServiceRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new ParcelableCreator(18);
    public static final Feature[] emptyFeatures = new Feature[0];
    public static final Scope[] emptyScopes = new Scope[0];
    public final int version;
    public final int serviceId;
    public final int clientVersion;
    public final String callingPackage;
    public final IBinder accountAccessor;
    public final Scope[] scopes;
    public final Bundle extraArgs;
    public final Account clientRequestedAccount;
    public final Feature[] defaultFeatures;
    public final Feature[] apiFeatures;
    public final boolean firstFlag;
    public final int fourthInt;
    public final boolean secondFlag;
    public final String attributionTag;

    public GetServiceRequest(int version, int serviceId, int clientVersion, String callingPackage, IBinder accountAccessor, Scope[] scopes, Bundle extraArgs,
            Account clientRequestedAccount, Feature[] defaultFeatures, Feature[] apiFeatures, boolean firstFlag, int fourthInt, boolean secondFlag, String attributionTag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.callingPackage = callingPackage;
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        this.extraArgs = extraArgs;
        this.clientRequestedAccount = clientRequestedAccount;
        this.defaultFeatures = defaultFeatures;
        this.apiFeatures = apiFeatures;
        this.firstFlag = firstFlag;
        this.fourthInt = fourthInt;
        this.secondFlag = secondFlag;
        this.attributionTag = attributionTag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableCreator.writeServiceRequest(this, parcel, flags);
    }
}
