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
 * flags 4 and 5.
 */
public final class ResolveAccountResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ParcelableCreator(14);
    public final int intValue;
    public final IBinder binder;
    public final ConnectionResult statusInfo;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ResolveAccountResponse(int intValue, IBinder binder, ConnectionResult statusInfo, boolean firstFlag, boolean secondFlag) {
        this.intValue = intValue;
        this.binder = binder;
        this.statusInfo = statusInfo;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(intValue);
        if (binder != null) {
            int field = SafeParcelWriter.beginObjectHeader(parcel, 2);
            parcel.writeStrongBinder(binder);
            SafeParcelWriter.finishObjectHeader(parcel, field);
        }
        SafeParcelWriter.writeParcelable(parcel, 3, statusInfo, flags);
        SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(firstFlag ? 1 : 0);
        SafeParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(secondFlag ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
