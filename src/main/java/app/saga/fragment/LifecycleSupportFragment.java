package app.saga.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.parcel.m_2;
import app.parcel.o_2;
import app.parcel.a0_2;

import c3.a_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import app.saga.fragment.e_2;
import app.saga.fragment.l_2;

/**
 * Same lifecycle forwarding as LifecycleFrameworkFragment, on the m_2 base. Most overrides set E
 * themselves rather than calling super.
 */
public final class LifecycleSupportFragment extends m_2 implements e_2 {
    public static final WeakHashMap instances = new WeakHashMap();
    public final a_2 lifecycleCallbacks = new a_2();

    @Override // y2.e_2
    public final void d(l_2 helper) {
        this.lifecycleCallbacks.c(helper);
    }

    @Override // t0.m_2
    public final void j(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.j(prefix, fd, writer, args);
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
        this.lifecycleCallbacks.e(requestCode, resultCode, data);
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
        this.lifecycleCallbacks.d(bundle);
    }

    @Override // t0.m_2
    public final void w() {
        this.E = true;
        a_2 callbacks = this.lifecycleCallbacks;
        // The stage is recorded before any helper is visited.
        callbacks.a = 5;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).getClass();
        }
    }

    @Override // t0.m_2
    public final void A() {
        this.E = true;
        a_2 callbacks = this.lifecycleCallbacks;
        callbacks.a = 3;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).d();
        }
    }

    @Override // t0.m_2
    public final void B(Bundle bundle) {
        // Only the helpers write into the saved bundle here; super is not called.
        this.lifecycleCallbacks.f(bundle);
    }

    @Override // t0.m_2
    public final void C() {
        this.E = true;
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

    @Override // t0.m_2
    public final void D() {
        this.E = true;
        a_2 callbacks = this.lifecycleCallbacks;
        callbacks.a = 4;
        Iterator it = ((Map) callbacks.b).values().iterator();
        while (it.hasNext()) {
            ((l_2) it.next()).c();
        }
    }
}
