package androidx.fragment.app;

import java.util.HashMap;

/** Stand-in for the fragment library's FragmentStore (not on the class path): fragments by who. */
public final class FragmentStore extends HashMap<String, Fragment> {
    public Fragment findFragmentByWho(String who) {
        return get(who);
    }
}
