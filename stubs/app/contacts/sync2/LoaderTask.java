package app.contacts.sync2;

import java.util.concurrent.Semaphore;

import app.loader.LoaderInfo;

/** Stand-in for androidx AsyncTaskLoader (not on the class path): the state LoaderInfo and LoaderViewModel use; it loads nothing. */
public class LoaderTask {
    public LoaderInfo a;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
    public y0.a_2 g;
    public final Semaphore i = new Semaphore(0);

    public void a() {
        g = null;
    }

    public void c() {
    }
}
