package app.compat;

import app.sync.SyncState;
import app.sync.SyncStatus;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The sync state: events is the flow writers update, flow the read-only view of it. */
public final class StateHolder {
    public final MutableStateFlow<SyncState> events = StateFlowKt.MutableStateFlow(new SyncState(SyncStatus.IDLE, SyncStatus.IDLE));
    public final StateFlow<SyncState> flow = events;
}
