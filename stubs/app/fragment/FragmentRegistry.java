package app.fragment;

import java.util.ArrayDeque;
import java.util.HashMap;

/** Stand-in for the fragment library's FragmentManager (not on the class path): launched-for-result queue, fragments by who; no pending work or menu items. */
public class FragmentRegistry {
    public final ArrayDeque<LaunchedFragment> launchedFragments = new ArrayDeque<>();
    public final Store fragmentStore = new Store();

    public void executePending() {
    }

    public boolean dispatchMenuItemSelected() {
        return false;
    }

    public static final class Store extends HashMap<String, FragmentNode> {
        public FragmentNode findFragmentByWho(String who) {
            return get(who);
        }
    }
}
