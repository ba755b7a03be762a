package app.fragment;

import androidx.fragment.app.FragmentManager;

/** Stand-in for FragmentManager's menu provider (an anonymous MenuProvider in the fragment library): its fragment manager. */
public class MenuProviderEntry {
    public final FragmentManager manager;

    public MenuProviderEntry(FragmentManager manager) {
        this.manager = manager;
    }
}
