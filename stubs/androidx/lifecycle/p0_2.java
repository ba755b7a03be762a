package androidx.lifecycle;

/** Thin stand-in under the obfuscated name androidx.lifecycle.p0_2: ViewModelProvider.Factory. */
public interface p0_2 extends ViewModelProvider.Factory {
}
