/*
 * Base for the server side of IAccountAccessor. It answers transaction 2 by asking the subclass
 * for its account and writing it to the reply, and it leaves every other code unhandled.
 */
package play.account;

import app.binder.BaseStub;

import com.google.android.gms.common.internal.IAccountAccessor;

public abstract class AbstractAccountAccessor extends BaseStub
    implements IAccountAccessor
{
    public static final int DEFAULT_FLAGS;

    static
    {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractAccountAccessor()
    {
        super(0, null);
    }

    /** Call 2 is getAccount(): the reply holds a presence int (0 for none) and the Account, as AccountAccessorProxy reads it. */
    @Override
    public boolean dispatchTransaction(int code, android.os.Parcel data, android.os.Parcel reply) throws android.os.RemoteException
    {
        // Any other code returns false with nothing written to reply.
        if (code != 2)
        {
            return false;
        }
        android.accounts.Account account = getAccount();
        reply.writeInt(account == null ? 0 : 1);
        if (account != null)
        {
            // PARCELABLE_WRITE_RETURN_VALUE marks the Account as a return value.
            account.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
        return true;
    }
}
