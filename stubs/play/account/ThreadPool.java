package play.account;

import info.StatusInfo;

/** Stand-in for the Play services exception carrying a connection result (library internals); despite its name, not a pool. */
public final class ThreadPool extends Exception {
    public final StatusInfo connectionResult;

    public ThreadPool(StatusInfo connectionResult) {
        this.connectionResult = connectionResult;
    }
}
