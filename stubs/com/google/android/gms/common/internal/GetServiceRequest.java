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
    public static final Feature[] defaultSpecs = new Feature[0];
    public static final Scope[] defaultScopes = new Scope[0];
    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;
    public final String firstString;
    public final IBinder binder;
    public final Scope[] scopes;
    public final Bundle extras;
    public final Account account;
    public final Feature[] specs;
    public final Feature[] extraSpecs;
    public final boolean firstFlag;
    public final int fourthInt;
    public final boolean secondFlag;
    public final String secondString;

    public GetServiceRequest(int firstInt, int secondInt, int thirdInt, String firstString, IBinder binder, Scope[] scopes, Bundle extras,
            Account account, Feature[] specs, Feature[] extraSpecs, boolean firstFlag, int fourthInt, boolean secondFlag, String secondString) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.firstString = firstString;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.specs = specs;
        this.extraSpecs = extraSpecs;
        this.firstFlag = firstFlag;
        this.fourthInt = fourthInt;
        this.secondFlag = secondFlag;
        this.secondString = secondString;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableCreator.writeServiceRequest(this, parcel, flags);
    }
}
