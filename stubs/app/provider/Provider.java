package app.provider;

/** Stand-in for javax.inject.Provider (javax.inject is on the test class path only, so this keeps a name of its own). */
public interface Provider {
    Object get();
}
