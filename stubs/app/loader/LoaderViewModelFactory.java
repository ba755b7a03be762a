package app.loader;

/** Stand-in for the loader library's LoaderViewModel factory (a ViewModelProvider.Factory): its constructor only. */
public final class LoaderViewModelFactory {
    public LoaderViewModelFactory(int kind) {
    }
}
