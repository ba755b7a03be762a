package app.installreferrer;

import android.content.Context;

/**
 * Stand-in for the install-referrer client's implementation state (the library's
 * InstallReferrerClientImpl keeps these fields private; the real client does the work).
 */
public final class ReferrerClientImpl {
    public int clientState;
    public ReferrerServiceConnection serviceConnection;
    public Context applicationContext;
    public Object service;
}
