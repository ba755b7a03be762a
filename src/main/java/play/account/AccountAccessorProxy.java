package play.account;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy that fetches an Account from a remote IAccountAccessor.
 */
public final class AccountAccessorProxy
    implements IAccountAccessor, IInterface
{

    public final IBinder remote;

    public AccountAccessorProxy(IBinder ibinder)
    {
        remote = ibinder;
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }

    public final Account getAccount() throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.common.internal.IAccountAccessor");
        Parcel parcel1 = Parcel.obtain();
        try
        {
            // Transaction code 2 with flags 0 is a blocking call that waits for the reply.
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
        }
        catch (RuntimeException runtimeexception)
        {
            // The reply is recycled here only on error. On success it is recycled after the
            // Account is read from it.
            parcel1.recycle();
            throw runtimeexception;
        }
        finally
        {
            // The request parcel is always recycled, on both paths.
            parcel.recycle();
        }
        Account account = (Account)app.parcelutil.ParcelCodec.readTypedObject(parcel1, Account.CREATOR);
        parcel1.recycle();
        return account;
    }
}
