package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Play services Binder stub base (library internals, obfuscated there): a call
 * checks the interface token when a descriptor was given (none for a null one), writes "no
 * exception" to the reply and is answered by dispatchTransaction(code, data, reply).
 */
public class BaseStub extends Binder implements IInterface {
    public BaseStub(int code, String descriptor) {
        if (descriptor != null) attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
        String descriptor = getInterfaceDescriptor();
        if (descriptor != null) data.enforceInterface(descriptor);
        if (reply != null) reply.writeNoException();
        return dispatchTransaction(code, data, reply);
    }
}
