package app.compat;

import app.sync.SyncState;
import app.sync.SyncStatus;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The sync state: events is the flow writers update, flow reads its current value (b()). */
public final class StateHolder {
    public final MutableStateFlow<SyncState> events = StateFlowKt.MutableStateFlow(new SyncState(SyncStatus.IDLE, SyncStatus.IDLE));
    public final p5.c_2 flow = new p5.c_2(events);
}
