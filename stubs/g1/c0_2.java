package g1;

import androidx.lifecycle.Observer;

/** Stand-in for the loader library's LoaderObserver: d records that data was delivered. */
public final class c0_2 implements Observer {
    public boolean d;

    @Override
    public void onChanged(Object data) {
        d = true;
    }
}
