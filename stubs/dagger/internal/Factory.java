package dagger.internal;

import app.provider.Provider;

/** Stand-in for the dagger Factory (dagger is not used): a Provider. */
public interface Factory extends Provider {
}
