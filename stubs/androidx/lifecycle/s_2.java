package androidx.lifecycle;

/** Thin stand-in under the obfuscated name androidx.lifecycle.s_2: LifecycleOwner. */
public interface s_2 extends LifecycleOwner {
}
