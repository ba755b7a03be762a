package x2;

import com.google.android.gms.common.api.Status;

/** Stand-in for the Play services ApiException (obfuscated x2.d_2): carries the failed Status. */
public class d_2 extends Exception {
    public final Status status;

    public d_2(Status status) {
        super(status.statusCode + ": " + status.statusMessage);
        this.status = status;
    }
}
