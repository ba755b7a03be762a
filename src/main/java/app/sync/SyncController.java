package app.sync;

import app.compat.StateHolder;

import kotlinx.coroutines.flow.SharedFlow;

/** One per activity (its bus): holds the sync state that calendar and contacts sync publish. */
public final class SyncController {
    public final StateHolder state = new StateHolder();

    public SharedFlow<SyncState> getEvents() {
        return state.events;
    }
}
