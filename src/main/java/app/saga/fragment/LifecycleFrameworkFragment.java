package app.saga.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import c3.a_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import app.saga.fragment.e_2;
import app.saga.fragment.l_2;

/**
 * Platform fragment that passes its lifecycle to every helper in lifecycleCallbacks.b and records
 * the stage in lifecycleCallbacks.a: 2 start, 3 resume, 4 stop, 5 destroy.
 */
public final class LifecycleFrameworkFragment extends Fragment implements e_2 {
    /**
     * Keys are held weakly, so an entry goes away once its key is no longer referenced elsewhere.
     */
    public static final WeakHashMap instances = new WeakHashMap();
    public final a_2 lifecycleCallbacks = new a_2();

    @Override // y2.e_2
    public final void d(l_2 helper) {
        this.lifecycleCallbacks.c(helper);
    }

    @Override // y2.e_2
    public final l_2 e() {
        // The helper is stored under "ConnectionlessLifecycleHelper"; the cast returns null when
        // it is absent.
        return (l_2) l_2.class.cast(((Map) this.lifecycleCallbacks.b).get("ConnectionlessLifecycleHelper"));
    }

    @Override // y2.e_2
    public final Activity g() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override // android.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Helpers see the result only after the fragment's own handling.
        this.lifecycleCallbacks.e(requestCode, resultCode, data);
    }

    @Override // android.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleCallbacks.d(bundle);
    }

    @Override // android.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        a_2 callbacks = this.lifecycleCallbacks;
        // The stage is recorded before any helper is visited.
        callbacks.a = 5;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).getClass();
        }
    }

    @Override // android.app.Fragment
    public final void onResume() {
        super.onResume();
        a_2 callbacks = this.lifecycleCallbacks;
        callbacks.a = 3;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).d();
        }
    }

    @Override // android.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.lifecycleCallbacks.f(bundle);
    }

    @Override // android.app.Fragment
    public final void onStart() {
        super.onStart();
        a_2 callbacks = this.lifecycleCallbacks;
        callbacks.a = 2;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            l_2 callback = (l_2) it.next();
            // On start the d flag is set before d() runs; resume calls d() without touching it.
            callback.d = true;
            callback.d();
        }
    }

    @Override // android.app.Fragment
    public final void onStop() {
        super.onStop();
        a_2 callbacks = this.lifecycleCallbacks;
        callbacks.a = 4;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).c();
        }
    }

    @Override // android.app.Fragment
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        Iterator it = ((Map) this.lifecycleCallbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).getClass();
        }
    }
}
