package play.account;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services account resolution response (library internals, obfuscated
 * there): ParcelableCreator code 14, fields version 1, IAccountAccessor binder 2, ConnectionResult 3,
 * flags saveDefaultAccount 4 and fromCrossClientAuth 5.
 */
public final class ResolveAccountResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ParcelableCreator(14);
    public final int version;
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public ResolveAccountResponse(int version, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        if (accountAccessor != null) {
            int field = SafeParcelWriter.beginObjectHeader(parcel, 2);
            parcel.writeStrongBinder(accountAccessor);
            SafeParcelWriter.finishObjectHeader(parcel, field);
        }
        SafeParcelWriter.writeParcelable(parcel, 3, connectionResult, flags);
        SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(saveDefaultAccount ? 1 : 0);
        SafeParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(fromCrossClientAuth ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
