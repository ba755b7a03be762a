/*
 * Client side of IAccountAccessor over a remote binder. getAccount sends transaction 2 carrying
 * only the interface token, then decodes the Account that AbstractAccountAccessor writes back.
 */
package play.account;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

public final class AccountAccessorProxy
    implements IAccountAccessor, IInterface
{

    public final IBinder remote;

    public AccountAccessorProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }

    public final Account getAccount() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.common.internal.IAccountAccessor");
        Parcel reply = Parcel.obtain();
        try
        {
            // Flags 0 make this a blocking two-way call. readException rethrows any exception the
            // remote side reported.
            remote.transact(2, data, reply, 0);
            reply.readException();
        }
        catch (RuntimeException exception)
        {
            // reply is recycled before the RuntimeException is rethrown; on success it is recycled
            // only after the Account has been decoded.
            reply.recycle();
            throw exception;
        }
        finally
        {
            // data is recycled whether the call succeeds or throws.
            data.recycle();
        }
        Account account = (Account)app.parcelutil.ParcelCodec.readTypedObject(reply, Account.CREATOR);
        reply.recycle();
        return account;
    }
}
