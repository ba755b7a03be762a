package app.provider;

/** Stand-in for javax.inject.Provider (library internals). */
public interface Provider {
    Object get();
}
