package app.crypto;

/** Stand-in for a Dagger-style factory (library internals): Object get(). */
public interface CipherFactory {
    Object get();
}
