package androidx.fragment.app;

import android.os.Parcelable;

import java.util.ArrayDeque;

/**
 * Stand-in for the fragment library's FragmentManager (not on the class path): state curState (dispatchCreate moves it
 * to created; saved state is not restored), launched-for-result queue, fragment store; no pending work or menu items.
 */
public class FragmentManager {
    public int curState;
    public final ArrayDeque<LaunchedFragmentInfo> launchedFragments = new ArrayDeque<>();
    public final FragmentStore fragmentStore = new FragmentStore();

    public void restoreSaveState(Parcelable state) {
    }

    public void dispatchCreate() {
        curState = 1;
    }

    public void execPendingActions() {
    }

    public boolean dispatchOptionsItemSelected() {
        return false;
    }

    /** FragmentManager.LaunchedFragmentInfo: who asked and its request code. */
    public static final class LaunchedFragmentInfo {
        public final String who;
        public final int requestCode;

        public LaunchedFragmentInfo(String who, int requestCode) {
            this.who = who;
            this.requestCode = requestCode;
        }
    }
}
