package app.sync;

/** Snapshot of both sync statuses, as held by StateHolder and sent to the page as sync.state. */
public final class SyncState {
    public final SyncStatus calendarStatus;
    public final SyncStatus contactStatus;

    public SyncState(SyncStatus calendarStatus, SyncStatus contactStatus) {
        this.calendarStatus = calendarStatus;
        this.contactStatus = contactStatus;
    }
}
