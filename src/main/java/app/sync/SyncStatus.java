package app.sync;

/** State of one sync (calendar or contacts); IDLE until the first run. */
public enum SyncStatus {
    IDLE,
    IN_PROGRESS,
    DONE,
    FAILED;
}
