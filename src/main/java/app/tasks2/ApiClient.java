/*
 * Declares the contract for a Play services API client: connection and readiness queries, scopes
 * and features, access requests through an account accessor, progress and sign-out callbacks,
 * disconnecting and clearing state.
 */
package app.tasks2;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface ApiClient {
    boolean isConnected();

    Set getScopes();

    void disconnectWithReason(String reason);

    int getMinApkVersion();

    boolean isBlocked();

    com.google.android.gms.common.Feature[] getFeatures();

    void disconnect();

    String getEndpointName();

    void registerCallback(GmsClient.ConnectionProgressReportCallbacks callback);

    void requestAccess(IAccountAccessor accessor, Set scopes);

    void clearState();

    boolean isReady();

    void signOut(GmsClient.SignOutCallbacks callback);
}
