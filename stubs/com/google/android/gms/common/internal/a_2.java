package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.saga.fragment.n_2;
import app.tasks2.ApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import play.account.IAccountAccessor;
import play.account.ResultDispatcher;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Play services GmsClient base with its obfuscated members (library internals
 * that can't be had here): j(accessor, scopes) binds to the action s() in the Play services
 * package, n() wraps the binder, q() is that service while bound. Connects and suspends go to the
 * callbacks; a failed bind (code 16) goes to the failure listener held in o.
 */
public abstract class a_2 implements ApiClient, ServiceConnection {
    public final Context context;
    public final n_2 callbacks;
    public final ResultDispatcher o;
    public Set w = new HashSet();
    public IInterface service;
    public boolean binding;

    public a_2(Context context, Looper looper, int serviceId, g4.p_2 settings, n_2 callbacks, n_2 failureListener, int flags) {
        this.context = context;
        this.callbacks = callbacks;
        this.o = failureListener == null ? null : new ResultDispatcher(failureListener);
    }

    public int d() {
        return 0;
    }

    public abstract IInterface n(IBinder binder);

    public Feature[] o() {
        return new Feature[0];
    }

    public Bundle p() {
        return new Bundle();
    }

    public IInterface q() {
        return service;
    }

    public abstract String r();

    public abstract String s();

    public boolean t() {
        return false;
    }

    public boolean u() {
        return false;
    }

    public void j(IAccountAccessor accessor, Set scopes) {
        w = scopes;
        if (service != null || binding) return;
        binding = context.bindService(new Intent(s()).setPackage(getEndpointName()), this, Context.BIND_AUTO_CREATE);
        if (!binding) new ResultDispatcher(this).onResult(new ConnectionResult(16, null, null));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        binding = false;
        service = n(binder);
        if (callbacks != null) callbacks.onFinished();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        if (callbacks != null) callbacks.onStatusChanged(1);
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    @Override
    public Set getScopes() {
        return w;
    }

    @Override
    public void disconnectWithReason(String reason) {
        disconnect();
    }

    @Override
    public int getMinVersion() {
        return d();
    }

    @Override
    public boolean isBlocked() {
        return binding;
    }

    @Override
    public Feature[] getFeatures() {
        return o();
    }

    @Override
    public void disconnect() {
        if (service != null || binding) context.unbindService(this);
        service = null;
        binding = false;
    }

    @Override
    public String getEndpointName() {
        return "com.google.android.gms";
    }

    @Override
    public void registerCallback(z2.b_2 callback) {
        j(null, w);
    }

    @Override
    public void requestAccess(IAccountAccessor accessor, Set scopes) {
        j(accessor, scopes);
    }

    @Override
    public void clearState() {
        disconnect();
    }

    @Override
    public boolean isReady() {
        return isConnected();
    }

    @Override
    public void signOut(t2.i_2 callback) {
        disconnect();
    }
}
