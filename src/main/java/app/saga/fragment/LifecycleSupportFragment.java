package app.saga.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import c3.a_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import app.saga.fragment.e_2;
import app.saga.fragment.l_2;

/**
 * Same lifecycle forwarding as LifecycleFrameworkFragment, on the Fragment base. Most overrides set
 * the called flag themselves rather than calling super.
 */
public final class LifecycleSupportFragment extends Fragment implements e_2 {
    public static final WeakHashMap instances = new WeakHashMap();
    public final a_2 lifecycleCallbacks = new a_2();

    @Override // y2.e_2
    public final void d(l_2 helper) {
        this.lifecycleCallbacks.c(helper);
    }

    @Override // Fragment
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        Iterator it = ((Map) this.lifecycleCallbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).getClass();
        }
    }

    @Override // y2.e_2
    public final l_2 e() {
        return (l_2) l_2.class.cast(((Map) this.lifecycleCallbacks.b).get("ConnectionlessLifecycleHelper"));
    }

    @Override // y2.e_2
    public final Activity g() {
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
        this.lifecycleCallbacks.e(requestCode, resultCode, data);
    }

    @Override // Fragment
    public final void onCreate(Bundle bundle) {
        Parcelable parcelable;
        this.called = true;
        // Saved child fragment state is restored before the helpers get the bundle.
        if (bundle != null && (parcelable = bundle.getParcelable("android:support:fragments")) != null) {
            this.childFragmentManager.restoreSaveState(parcelable);
            this.childFragmentManager.dispatchCreate();
        }
        FragmentManager childManager = this.childFragmentManager;
        // Without saved child state, dispatchCreate() still runs while curState is below 1.
        if (childManager.curState < 1) {
            childManager.dispatchCreate();
        }
        this.lifecycleCallbacks.d(bundle);
    }

    @Override // Fragment
    public final void onDestroy() {
        this.called = true;
        a_2 callbacks = this.lifecycleCallbacks;
        // The stage is recorded before any helper is visited.
        callbacks.a = 5;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).getClass();
        }
    }

    @Override // Fragment
    public final void onResume() {
        this.called = true;
        a_2 callbacks = this.lifecycleCallbacks;
        callbacks.a = 3;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).d();
        }
    }

    @Override // Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        // Only the helpers write into the saved bundle here; super is not called.
        this.lifecycleCallbacks.f(bundle);
    }

    @Override // Fragment
    public final void onStart() {
        this.called = true;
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

    @Override // Fragment
    public final void onStop() {
        this.called = true;
        a_2 callbacks = this.lifecycleCallbacks;
        callbacks.a = 4;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).c();
        }
    }
}
