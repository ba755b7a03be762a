package play.account;

import info.StatusInfo;

/** Stand-in for the Play services connection-progress callback (library internals): the bind result. */
public interface ResultCallback {
    void onResult(StatusInfo result);
}
