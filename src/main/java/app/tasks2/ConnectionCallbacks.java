package app.tasks2;

/**
 * Connection callbacks: connected, and suspended with a bare int cause.
 */
public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);
}
