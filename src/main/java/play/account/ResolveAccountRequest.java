/*
 * Writes the request as a SafeParcel object with four numbered fields. version and sessionId are
 * 4-byte ints, and the Account and the GoogleSignInAccount are nested parcelables.
 * finishObjectHeader closes the object using the start position.
 */
package play.account;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable account resolution request with version, account, session id and sign-in account.
 */
public final class ResolveAccountRequest extends AbstractSafeParcelable
{

    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ParcelableCreator(13);
    public final Account account;
    public final int sessionId;
    public final int version;
    public final GoogleSignInAccount signInAccount;

    public ResolveAccountRequest(int version, Account account, int sessionId, GoogleSignInAccount signInAccount)
    {
        // Both account objects are stored by reference, as passed.
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // header is the position that beginObjectHeader returns, and finishObjectHeader needs it
        // to fill in the object's total size.
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        // Nested parcelables receive the same write flags as this object.
        SafeParcelWriter.writeParcelable(parcel, 2, account, flags);
        // sessionId is written as a 4-byte int at field 3.
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(sessionId);
        SafeParcelWriter.writeParcelable(parcel, 4, signInAccount, flags);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
