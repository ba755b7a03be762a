package o3;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Play services handler base (obfuscated o3.d_2): a Handler on the given looper. */
public class d_2 extends Handler {
    public d_2(Looper looper, int options) {
        super(looper);
    }
}
