package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the Play services IAccountAccessor binder interface (library internals). */
public interface IAccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;
}
