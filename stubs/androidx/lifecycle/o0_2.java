package androidx.lifecycle;

/** Thin stand-in under the obfuscated name androidx.lifecycle.o0_2: a ViewModel whose onCleared is named b. */
public abstract class o0_2 extends ViewModel {
    @Override
    protected void onCleared() {
        b();
    }

    public void b() {
    }
}
