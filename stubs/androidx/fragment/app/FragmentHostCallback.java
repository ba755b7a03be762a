package androidx.fragment.app;

import android.app.Activity;

/** Stand-in for the fragment library's FragmentHostCallback (not on the class path): its activity and fragment manager. */
public class FragmentHostCallback {
    public final Activity activity;
    public final FragmentManager fragmentManager = new FragmentManager();

    public FragmentHostCallback(Activity activity) {
        this.activity = activity;
    }
}
