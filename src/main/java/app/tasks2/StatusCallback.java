package app.tasks2;

/**
 * Completion and status-change callbacks; status is a bare int code.
 */
public interface StatusCallback {
    void onFinished();

    void onStatusChanged(int status);
}
