package app.parcel;

import android.os.Parcelable;

/** Stand-in for the fragment library's FragmentManager: state s (j() moves it to created); saved state is not restored. */
public class a0_2 {
    public int s;

    public void R(Parcelable state) {
    }

    public void j() {
        s = 1;
    }
}
