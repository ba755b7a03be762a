package app.listener;

/** Receives each sync-state snapshot (an app.sync.SyncState). */
public interface ValueListener {
    void onSnapshot(Object snapshot);
}
