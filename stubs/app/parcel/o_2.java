package app.parcel;

import android.app.Activity;

/** Stand-in for the fragment library's FragmentHostCallback: its activity c. */
public class o_2 {
    public final Activity c;

    public o_2(Activity c) {
        this.c = c;
    }
}
