package app.installreferrer;

import android.content.ServiceConnection;

/** Stand-in for the install-referrer client's service connection (type only). */
public abstract class ReferrerServiceConnection implements ServiceConnection {
}
