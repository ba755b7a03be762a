package app.tasks2;

import java.util.Set;

public interface ApiClient {
    boolean isConnected();

    Set getScopes();

    void disconnectWithReason(String reason);

    int getMinVersion();

    boolean isBlocked();

    com.google.android.gms.common.Feature[] getFeatures();

    void disconnect();

    String getEndpointName();

    void registerCallback(z2.b_2 callback);

    /**
     * Scopes are passed explicitly here, apart from getScopes().
     */
    void requestAccess(play.account.IAccountAccessor accessor, Set scopes);

    void clearState();

    boolean isReady();

    void signOut(t2.i_2 callback);
}
