package app.saga.fragment;

/** Stand-in for the Play services LifecycleCallback (obfuscated app.saga.fragment.l_2): d is true while started; d() runs on start and resume, c() on stop. */
public class l_2 {
    public boolean d;

    public void d() {
    }

    public void c() {
        d = false;
    }
}
