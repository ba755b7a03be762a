package app.saga.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.parcel.m_2;
import app.parcel.o_2;
import app.parcel.a0_2;

import app.gms.LifecycleCallbackRegistry;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.WeakHashMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

/**
 * Same lifecycle forwarding as LifecycleFrameworkFragment, on the m_2 base. Most overrides set E
 * themselves rather than calling super.
 */
public final class LifecycleSupportFragment extends m_2 implements LifecycleFragment {
    public static final WeakHashMap instances = new WeakHashMap();
    public final LifecycleCallbackRegistry lifecycleCallbacks = new LifecycleCallbackRegistry();

    @Override // LifecycleFragment
    public final void addCallback(LifecycleCallback helper) {
        this.lifecycleCallbacks.addCallback(helper);
    }

    @Override // t0.m_2
    public final void j(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.j(prefix, fd, writer, args);
        Iterator it = this.lifecycleCallbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override // LifecycleFragment
    public final LifecycleCallback getCallbackOrNull() {
        return LifecycleCallback.class.cast(this.lifecycleCallbacks.callbackMap.get("ConnectionlessLifecycleHelper"));
    }

    @Override // LifecycleFragment
    public final Activity getLifecycleActivity() {
        // Null when no host u is attached; otherwise the host's c.
        o_2 host = this.u;
        if (host == null) {
            return null;
        }
        return host.c;
    }

    @Override // t0.m_2
    public final void t(int requestCode, int resultCode, Intent data) {
        super.t(requestCode, resultCode, data);
        this.lifecycleCallbacks.onActivityResult(requestCode, resultCode, data);
    }

    @Override // t0.m_2
    public final void v(Bundle bundle) {
        Parcelable parcelable;
        this.E = true;
        // Saved child fragment state is restored before the helpers get the bundle.
        if (bundle != null && (parcelable = bundle.getParcelable("android:support:fragments")) != null) {
            this.v.R(parcelable);
            this.v.j();
        }
        a0_2 childManager = this.v;
        // Without saved child state, j() still runs while s is below 1.
        if (childManager.s < 1) {
            childManager.j();
        }
        this.lifecycleCallbacks.onCreate(bundle);
    }

    @Override // t0.m_2
    public final void w() {
        this.E = true;
        LifecycleCallbackRegistry callbacks = this.lifecycleCallbacks;
        // The stage is recorded before any helper is visited.
        callbacks.state = 5;
        Iterator it = callbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override // t0.m_2
    public final void A() {
        this.E = true;
        LifecycleCallbackRegistry callbacks = this.lifecycleCallbacks;
        callbacks.state = 3;
        Iterator it = callbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onStartOrResume();
        }
    }

    @Override // t0.m_2
    public final void B(Bundle bundle) {
        // Only the helpers write into the saved bundle here; super is not called.
        this.lifecycleCallbacks.onSaveInstanceState(bundle);
    }

    @Override // t0.m_2
    public final void C() {
        this.E = true;
        LifecycleCallbackRegistry callbacks = this.lifecycleCallbacks;
        callbacks.state = 2;
        Iterator it = callbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            LifecycleCallback callback = (LifecycleCallback) it.next();
            // On start the started flag is set before onStartOrResume() runs; resume calls it without
            // touching the flag.
            callback.started = true;
            callback.onStartOrResume();
        }
    }

    @Override // t0.m_2
    public final void D() {
        this.E = true;
        LifecycleCallbackRegistry callbacks = this.lifecycleCallbacks;
        callbacks.state = 4;
        Iterator it = callbacks.callbackMap.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).onStop();
        }
    }
}
