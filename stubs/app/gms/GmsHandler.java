package app.gms;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Play services handler base (library internals): a Handler on the given looper. */
public class GmsHandler extends Handler {
    public GmsHandler(Looper looper, int options) {
        super(looper);
    }
}
