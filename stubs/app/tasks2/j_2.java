package app.tasks2;

import com.google.android.gms.common.api.Status;

/** Stand-in for the Play services ResolvableApiException (obfuscated app.tasks2.j_2): an ApiException whose Status has a resolution. */
public final class j_2 extends x2.d_2 {
    public j_2(Status status) {
        super(status);
    }
}
