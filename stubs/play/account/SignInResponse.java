package play.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services sign-in response record (library internals, obfuscated there):
 * ParcelableCreator code 6, fields version 1, ConnectionResult 2, ResolveAccountResponse 3.
 */
public final class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new ParcelableCreator(6);
    public final int version;
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse resolveAccountResponse;

    public SignInResponse(int version, ConnectionResult connectionResult, ResolveAccountResponse resolveAccountResponse) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        SafeParcelWriter.writeParcelable(parcel, 2, connectionResult, flags);
        SafeParcelWriter.writeParcelable(parcel, 3, resolveAccountResponse, flags);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
