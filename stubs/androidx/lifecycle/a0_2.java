package androidx.lifecycle;

/** Thin stand-in under the obfuscated name androidx.lifecycle.a0_2: Observer. */
public interface a0_2 extends Observer {
}
