package g1;

import androidx.lifecycle.a0_2;

/** Stand-in for the loader library's LoaderObserver: d records that data was delivered. */
public final class c0_2 implements a0_2 {
    public boolean d;

    @Override
    public void onChanged(Object data) {
        d = true;
    }
}
