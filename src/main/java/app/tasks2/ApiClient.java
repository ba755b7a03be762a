package app.tasks2;

import java.util.Set;

public interface ApiClient {
    boolean isConnected();

    Set getScopes();

    void disconnectWithReason(String reason);

    int getMinVersion();

    boolean isBlocked();

    w2.c_2[] getFeatures();

    void disconnect();

    String getEndpointName();

    void registerCallback(z2.b_2 callback);

    /**
     * Scopes are passed explicitly here, apart from getScopes().
     */
    void requestAccess(z2.e_2 accessor, Set scopes);

    void clearState();

    boolean isReady();

    void signOut(t2.i_2 callback);
}
