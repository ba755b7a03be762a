package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.gms.ConnectionListener;
import app.tasks2.ApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;

import play.account.ResultDispatcher;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Play services GmsClient (with its BaseGmsClient members; library internals that
 * can't be had here): getRemoteService(accessor, scopes) binds to the action
 * getStartServiceAction() in the Play services package, createServiceInterface() wraps the binder,
 * getService() is that service while bound. Connects and suspends go to the callbacks; a failed
 * bind (code 16) goes to the failure listener held in connectionFailedListener. Its two callback
 * types are BaseGmsClient's, reached here as GmsClient.ConnectionProgressReportCallbacks and
 * GmsClient.SignOutCallbacks as they are in the library.
 */
public abstract class GmsClient implements ApiClient, ServiceConnection {
    /** The bind result of a connect: onReportServiceBinding gets the ConnectionResult. */
    public interface ConnectionProgressReportCallbacks {
        void onReportServiceBinding(ConnectionResult result);
    }

    /** Told when the user signs out (type only). */
    public interface SignOutCallbacks {
    }

    public final Context context;
    public final ConnectionListener connectionCallbacks;
    public final ResultDispatcher connectionFailedListener;
    public Set scopes = new HashSet();
    public IInterface service;
    public boolean binding;

    public GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionListener callbacks, ConnectionListener failureListener, int flags) {
        this.context = context;
        this.connectionCallbacks = callbacks;
        this.connectionFailedListener = failureListener == null ? null : new ResultDispatcher(failureListener);
    }

    public abstract IInterface createServiceInterface(IBinder binder);

    public Feature[] getApiFeatures() {
        return new Feature[0];
    }

    public Bundle getGetServiceRequestExtraArgs() {
        return new Bundle();
    }

    public IInterface getService() {
        return service;
    }

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public boolean getUseDynamicLookup() {
        return false;
    }

    public boolean usesClientTelemetry() {
        return false;
    }

    public void getRemoteService(IAccountAccessor accessor, Set scopes) {
        this.scopes = scopes;
        if (service != null || binding) return;
        binding = context.bindService(new Intent(getStartServiceAction()).setPackage(getEndpointName()), this, Context.BIND_AUTO_CREATE);
        if (!binding) new ResultDispatcher(this).onReportServiceBinding(new ConnectionResult(16, null, null));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        binding = false;
        service = createServiceInterface(binder);
        if (connectionCallbacks != null) connectionCallbacks.onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        if (connectionCallbacks != null) connectionCallbacks.onConnectionSuspended(1);
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    @Override
    public Set getScopes() {
        return scopes;
    }

    @Override
    public void disconnectWithReason(String reason) {
        disconnect();
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public boolean isBlocked() {
        return binding;
    }

    @Override
    public Feature[] getFeatures() {
        return getApiFeatures();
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
    public void registerCallback(ConnectionProgressReportCallbacks callback) {
        getRemoteService(null, scopes);
    }

    @Override
    public void requestAccess(IAccountAccessor accessor, Set scopes) {
        getRemoteService(accessor, scopes);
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
    public void signOut(SignOutCallbacks callback) {
        disconnect();
    }
}
