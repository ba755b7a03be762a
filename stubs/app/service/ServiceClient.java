package app.service;

import android.content.Context;

/** Stand-in for the install-referrer client's connection state (its internals; the real client does the work). */
public final class ServiceClient {
    public int state;
    public ClientServiceConnection connection;
    public Context context;
    public Object service;
}
