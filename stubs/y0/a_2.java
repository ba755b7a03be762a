package y0;

/** Stand-in for AsyncTaskLoader.LoadTask (not on the class path): inert. */
public final class a_2 {
    public a_2(app.contacts.sync2.LoaderTask loader) {
    }
}
