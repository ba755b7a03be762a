package androidx.loader.app;

import androidx.lifecycle.Observer;

/** Stand-in for the loader library's LoaderManagerImpl (not on the class path): its LoaderObserver. */
public class LoaderManagerImpl {
    /** LoaderManagerImpl.LoaderObserver: deliveredData records that data was delivered. */
    public static final class LoaderObserver implements Observer {
        public boolean deliveredData;

        @Override
        public void onChanged(Object data) {
            deliveredData = true;
        }
    }
}
