/*
 * Implements LifecycleFragment on the platform Fragment by handing each lifecycle event to one
 * LifecycleCallbackRegistry. Helpers come in through addCallback. The create, save-state and
 * activity-result events call super first and then delegate to the registry. The start, resume and
 * stop events set the registry's state and then visit every helper. Destroy and dump only call
 * getClass() on each helper. getCallbackOrNull looks a helper up by a fixed key, and
 * getLifecycleActivity returns the attached activity.
 */
package app.saga.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import app.gms.LifecycleCallbackRegistry;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.WeakHashMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

/**
 * Platform fragment that passes its lifecycle to every helper in lifecycleCallbacks.callbackMap and
 * records the stage in lifecycleCallbacks.state: 2 start, 3 resume, 4 stop, 5 destroy.
 */
public final class LifecycleFrameworkFragment extends Fragment implements LifecycleFragment {
    /**
     * WeakHashMap holds its keys weakly, so an entry disappears once its key is no longer strongly
     * reachable elsewhere.
     */
    public static final WeakHashMap instances = new WeakHashMap();
    /**
     * Shared by every lifecycle override here; its state field always holds the stage of the last
     * start, resume, stop or destroy that reached this fragment.
     */
    public final LifecycleCallbackRegistry lifecycleCallbacks = new LifecycleCallbackRegistry();

    @Override // LifecycleFragment
    public final void addCallback(LifecycleCallback helper) {
        this.lifecycleCallbacks.addCallback(helper);
    }

    @Override // LifecycleFragment
    public final LifecycleCallback getCallbackOrNull() {
        // Class.cast returns null when nothing is stored under this key, and throws
        // ClassCastException if the stored value is not a LifecycleCallback.
        return LifecycleCallback.class.cast(this.lifecycleCallbacks.callbackMap.get("ConnectionlessLifecycleHelper"));
    }

    @Override // LifecycleFragment
    public final Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override // android.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The registry sees the result only after the platform fragment has handled it.
        this.lifecycleCallbacks.onActivityResult(requestCode, resultCode, data);
    }

    @Override // android.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleCallbacks.onCreate(bundle);
    }

    @Override // android.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // State becomes 5 before the helpers are visited, and the visit calls nothing on them
        // beyond getClass().
        this.lifecycleCallbacks.state = 5;
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override // android.app.Fragment
    public final void onResume() {
        super.onResume();
        // Every helper gets onStartOrResume() again on resume, after the same call it received in
        // onStart.
        this.lifecycleCallbacks.state = 3;
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onStartOrResume();
        }
    }

    @Override // android.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.lifecycleCallbacks.onSaveInstanceState(bundle);
    }

    @Override // android.app.Fragment
    public final void onStart() {
        super.onStart();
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

    @Override // android.app.Fragment
    public final void onStop() {
        super.onStop();
        // State becomes 4 before each helper's onStop() runs, so a helper reading the registry
        // during the call sees the stopped stage.
        this.lifecycleCallbacks.state = 4;
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onStop();
        }
    }

    @Override // android.app.Fragment
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // Only the platform dump is written; helpers add no output of their own here.
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }
}
