/*
 * Gives the same LifecycleFragment behaviour on the androidx Fragment. Its registry gets create,
 * save-state and activity-result events, while start, resume and stop visit each helper after
 * setting the registry's state. onCreate also brings up the child fragment manager, restoring
 * saved child state when the bundle carries it, before the registry's onCreate runs.
 * getLifecycleActivity reads the host field directly and returns null while the fragment is
 * detached.
 */
package app.saga.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import app.gms.LifecycleCallbackRegistry;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.WeakHashMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

/**
 * Same lifecycle forwarding as LifecycleFrameworkFragment, on the Fragment base. Most overrides set
 * the called flag themselves rather than calling super.
 */
public final class LifecycleSupportFragment extends Fragment implements LifecycleFragment {
    /**
     * Entries are weakly keyed, so a key that nothing else references can be dropped by the
     * garbage collector.
     */
    public static final WeakHashMap instances = new WeakHashMap();
    /**
     * One registry per fragment instance; its state field records the latest stage set by onStart,
     * onResume, onStop or onDestroy.
     */
    public final LifecycleCallbackRegistry lifecycleCallbacks = new LifecycleCallbackRegistry();

    @Override // LifecycleFragment
    public final void addCallback(LifecycleCallback helper) {
        this.lifecycleCallbacks.addCallback(helper);
    }

    @Override // Fragment
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override // LifecycleFragment
    public final LifecycleCallback getCallbackOrNull() {
        // Returns null when no helper is stored under this key, and throws ClassCastException if
        // the stored value has another type.
        return LifecycleCallback.class.cast(this.lifecycleCallbacks.callbackMap.get("ConnectionlessLifecycleHelper"));
    }

    @Override // LifecycleFragment
    public final Activity getLifecycleActivity() {
        // Null when no host is attached; otherwise the host's activity.
        FragmentHostCallback host = this.host;
        if (host == null) {
            return null;
        }
        return host.activity;
    }

    @Override // Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.lifecycleCallbacks.onActivityResult(requestCode, resultCode, data);
    }

    @Override // Fragment
    public final void onCreate(Bundle bundle) {
        Parcelable savedState;
        // Setting called by hand satisfies the fragment's check that onCreate reached its base
        // behaviour, without running super.onCreate.
        this.called = true;
        // Child fragment state saved under "android:support:fragments" is restored and then
        // created, so the child fragments exist before the helpers run.
        if (bundle != null && (savedState = bundle.getParcelable("android:support:fragments")) != null) {
            this.childFragmentManager.restoreSaveState(savedState);
            this.childFragmentManager.dispatchCreate();
        }
        // Without saved child state, dispatchCreate() still runs while curState is below 1.
        if (this.childFragmentManager.curState < 1) {
            this.childFragmentManager.dispatchCreate();
        }
        // Runs last, after the child fragment manager has reached the created state by one of the
        // two paths above.
        this.lifecycleCallbacks.onCreate(bundle);
    }

    @Override // Fragment
    public final void onDestroy() {
        this.called = true;
        // Sets called and state 5, then calls nothing on the helpers beyond getClass().
        this.lifecycleCallbacks.state = 5;
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override // Fragment
    public final void onResume() {
        this.called = true;
        // Repeats onStartOrResume() for every helper on each resume, with state 3.
        this.lifecycleCallbacks.state = 3;
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onStartOrResume();
        }
    }

    @Override // Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        // Neither super nor the called flag is touched here; only the registry records the bundle.
        this.lifecycleCallbacks.onSaveInstanceState(bundle);
    }

    @Override // Fragment
    public final void onStart() {
        this.called = true;
        this.lifecycleCallbacks.state = 2;
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            LifecycleCallback callback = (LifecycleCallback) it.next();
            // On start the started flag is set before onStartOrResume() runs; resume calls it without
            // touching the flag.
            callback.started = true;
            callback.onStartOrResume();
        }
    }

    @Override // Fragment
    public final void onStop() {
        this.called = true;
        // State becomes 4 before the helpers' onStop() calls, matching the order used in the other
        // lifecycle overrides.
        this.lifecycleCallbacks.state = 4;
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onStop();
        }
    }
}
