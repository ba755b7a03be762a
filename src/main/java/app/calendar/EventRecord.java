package app.calendar;

/**
 * One calendar event: id is the device row id (0 for an event from the vault), syncId the vault's
 * id (sync_data1); times are epoch milliseconds; a null timezone is stored as UTC.
 */
public final class EventRecord {
    public final long id;
    public final String syncId;
    public final String title;
    public final long start;
    public final long end;
    public final boolean allDay;
    public final String timezone;
    public final boolean deleted;

    public EventRecord(long id, String syncId, String title, long start, long end, boolean allDay, String timezone, boolean deleted) {
        this.id = id;
        this.syncId = syncId;
        this.title = title;
        this.start = start;
        this.end = end;
        this.allDay = allDay;
        this.timezone = timezone;
        this.deleted = deleted;
    }
}
