package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Play services binder proxy base (obfuscated, library internals): b() starts a
 * call parcel with the interface token c; c(data, code) transacts it on the binder b and reads the
 * reply's exception.
 */
public class BaseProxy implements IInterface {
    public final IBinder b;
    public final String c;

    public BaseProxy(IBinder binder, String descriptor, int code) {
        this.b = binder;
        this.c = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return b;
    }

    public final Parcel b() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(c);
        return data;
    }

    public final void c(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            b.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
