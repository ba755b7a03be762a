package app.sync.result;

import java.util.List;

/** Outcome of a contacts import or upload: total contacts read and the ids of those stored. */
public final class SyncSummary {
    public final int total;
    public final List<String> contactIds;

    public SyncSummary(int total, List<String> contactIds) {
        this.total = total;
        this.contactIds = contactIds;
    }
}
