package androidx.lifecycle;

/** Thin stand-in under the obfuscated name androidx.lifecycle.z_2: MutableLiveData with onActive/onInactive named e/f, observe d, removeObserver g. */
public class z_2 extends MutableLiveData {
    @Override
    protected void onActive() {
        e();
    }

    @Override
    protected void onInactive() {
        f();
    }

    public void e() {
    }

    public void f() {
    }

    public void d(s_2 owner, a0_2 observer) {
        observe(owner, observer);
    }

    public void g(a0_2 observer) {
        removeObserver(observer);
    }
}
