package app.service;

import android.content.ServiceConnection;

/** Stand-in for the install-referrer client's service connection (type only). */
public abstract class ClientServiceConnection implements ServiceConnection {
}
