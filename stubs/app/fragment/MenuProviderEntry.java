package app.fragment;

/** Stand-in for a FragmentManager menu provider entry: its fragment manager. */
public class MenuProviderEntry {
    public final FragmentRegistry manager;

    public MenuProviderEntry(FragmentRegistry manager) {
        this.manager = manager;
    }
}
