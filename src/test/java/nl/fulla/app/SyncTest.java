package nl.fulla.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static nl.fulla.app.PlayInternalsTest.l;
import static nl.fulla.app.support.Host.payload;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import androidx.test.platform.app.InstrumentationRegistry;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import api.ApiStandIn;
import com.fenlarex.shell.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import nl.fulla.app.support.Host;
import nl.fulla.app.support.RecordingWebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.DeleteStatement;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowContentResolver.Statement;
import org.robolectric.shadows.ShadowContentResolver.UpdateStatement;
import org.robolectric.shadows.ShadowLog;

/** Contacts publish and bootstrap to the vault, calendar ingest and publish, and their sync status. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class SyncTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowContentResolver resolver = shadowOf(app.getContentResolver());

    /** The rows a device's provider holds (column -> value), answered in the query's projection. */
    static final class Rows extends BaseCursor {
        final List<Map<String, Object>> rows;
        String[] projection;
        String[] args;
        int position;

        @SafeVarargs
        Rows(Map<String, Object>... rows) {
            this.rows = Arrays.asList(rows);
        }

        @Override
        public void setQuery(Uri uri, String[] projection, String selection, String[] args, String order) {
            this.projection = projection;
            this.args = args;
            position = -1;
        }

        @Override public boolean moveToFirst() { position = 0; return !rows.isEmpty(); }
        @Override public boolean moveToNext() { return ++position < rows.size(); }
        @Override public String getString(int column) { Object v = rows.get(position).get(projection[column]); return v == null ? null : v.toString(); }
        @Override public long getLong(int column) { return Long.parseLong(getString(column)); }
        @Override public int getInt(int column) { return Integer.parseInt(getString(column)); }
        @Override public void close() {}
    }

    static Map<String, Object> row(Object... columnsAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        return row;
    }

    static String status(String reply) throws Exception {
        JSONObject payload = payload(reply);
        return payload.getString("status") + (payload.has("error") ? " " + payload.getString("error") : "");
    }

    static void awaitStatus(MainActivity activity, boolean calendar, String prefix) {
        Host.await(() -> {
            try {
                return status(calendar ? activity.bridge.getCalendarSyncStatus() : activity.bridge.getContactsSyncStatus()).startsWith(prefix);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Waits for the sync.state event that tells the page key is DONE. */
    static void awaitStateEvent(MainActivity activity, String key) {
        Host.await(() -> Host.lastEvent(activity, "sync.state") != null
                && Host.lastEvent(activity, "sync.state").optJSONObject("payload").optString(key).equals("DONE"));
    }

    void deviceContacts() {
        resolver.setCursor(Data.CONTENT_URI, new Rows(
                row(Data.CONTACT_ID, 1, Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE, Data.DATA1, "Ann de Vries"),
                row(Data.CONTACT_ID, 1, Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE, Data.DATA1, "+31 6 1234"),
                row(Data.CONTACT_ID, 1, Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE, Data.DATA1, "Smith, Jones; Co"),
                row(Data.CONTACT_ID, 2, Data.MIMETYPE, Email.CONTENT_ITEM_TYPE, Data.DATA1, "bob@example.org"),
                row(Data.CONTACT_ID, 2, Data.MIMETYPE, "vnd.android.cursor.item/note", Data.DATA1, "left out")));
    }

    @Test
    public void publishNowUploadsTheDeviceContactsAndReportsTheSummary() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Host.signIn(api);
            deviceContacts();
            MainActivity activity = Host.startReady(Host.launcher());
            assertEquals("contacts.publish", payload(activity.bridge.publishContacts("vault-1", null)).getString("requestId"));
            awaitStatus(activity, false, "DONE");
            assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann de Vries\r\nTEL:+31 6 1234\r\nORG:Smith\\, Jones\\; Co\r\nEND:VCARD\r\n"
                    + "BEGIN:VCARD\r\nVERSION:3.0\r\nEMAIL:bob@example.org\r\nEND:VCARD\r\n",
                    new String(api.requests("/v1/vaults/vault-1/contacts/vcard").get(0).parts().get("file"), UTF_8));
            assertEquals("{\"total\":2,\"imported\":1,\"skipped\":1}",
                    payload(activity.bridge.getContactsSyncStatus()).getJSONObject("summary").toString());
            awaitStateEvent(activity, "contactStatus");
            assertEquals("{\"calendarStatus\":\"IDLE\",\"contactStatus\":\"DONE\"}", payload(activity.bridge.getSyncState()).toString());
        }
    }

    @Test
    public void bootstrapPostsTheImportActionThenUploads() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Host.signIn(api);
            deviceContacts();
            MainActivity activity = Host.startReady(Host.launcher());
            assertEquals("contacts.bootstrap", payload(activity.bridge.bootstrapContacts("vault-1", "alias-9")).getString("requestId"));
            awaitStatus(activity, false, "DONE");
            assertEquals("{\"type\":\"bootstrap\",\"vaultId\":\"vault-1\",\"aliasId\":\"alias-9\",\"defaultLevel\":\"interest\"}",
                    api.requests("/v1/contacts/bootstrap").get(0).text());
            assertEquals("aliasId=alias-9", api.requests("/v1/vaults/vault-1/contacts/vcard").get(0).query);
            // The bootstrap is done once: the next publish only uploads.
            activity.bridge.publishContacts("vault-1", "alias-9");
            awaitStatus(activity, false, "DONE");
            assertEquals(2, api.requests("/v1/vaults/vault-1/contacts/vcard").size());
            awaitStatus(activity, false, "DONE");
            assertEquals(1, api.requests("/v1/contacts/bootstrap").size());
        }
    }

    @Test
    public void contactsSyncRules() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            deviceContacts();
            MainActivity activity = Host.startReady(Host.launcher());
            // Without a session the server refuses: FAILED with the reason, and the bootstrap is kept.
            activity.bridge.bootstrapContacts("vault-1", null);
            awaitStatus(activity, false, "FAILED Request failed: 401");
            // Scheduling without the contacts permission only stores the target.
            Host.signIn(api);
            activity.bridge.scheduleContactsPublish(" Vault-1 ", " ");
            assertEquals("{\"vaultId\":\"vault-1\"}", app.getSharedPreferences("saga_contacts_queue", 0).getString("publish_target", null));
            assertTrue(api.requests("/v1/vaults/vault-1/contacts/vcard").isEmpty());
            // Granted in the app's settings, the return to the app publishes there, the kept bootstrap first; the target is then dropped.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
            awaitStatus(activity, false, "DONE");
            assertEquals(l(2, 1, false), l(api.requests("/v1/contacts/bootstrap").size(), api.requests("/v1/vaults/vault-1/contacts/vcard").size(),
                    app.getSharedPreferences("saga_contacts_queue", 0).contains("publish_target")));
            assertFalse(payload(activity.bridge.getContactsSyncStatus()).has("error"));
            // With it, a scheduled publish runs at once.
            activity.bridge.scheduleContactsPublish("vault-1", null);
            awaitStatus(activity, false, "DONE");
            assertEquals(2, api.requests("/v1/vaults/vault-1/contacts/vcard").size());
        }
    }

    static Map<String, Object> event(long id, String title, long start) {
        return row(Events._ID, id, Events.SYNC_DATA1, "s" + id, Events.TITLE, title, Events.DTSTART, start,
                Events.DTEND, start + 3_600_000, Events.ALL_DAY, 0, Events.EVENT_TIMEZONE, "Europe/Amsterdam");
    }

    @Test
    public void ingestReadsTheDeviceEventsAndReportsDone() throws Exception {
        Rows events = new Rows(event(1, "Dentist", 1_700_000_000_000L), event(2, "Train", 1_700_100_000_000L));
        resolver.setCursor(Events.CONTENT_URI, events);
        MainActivity activity = Host.startReady(Host.launcher());
        assertEquals("calendar.ingest", payload(activity.bridge.ingestCalendar("vault-1")).getString("requestId"));
        awaitStatus(activity, true, "DONE");
        assertEquals(List.of(activity.getString(R.string.app_name), "LOCAL", "0"), Arrays.asList(events.args));
        assertTrue(ShadowLog.getLogsForTag("SagaVaultApi").get(0).msg.contains("count=2 vault=vault-1"));
        awaitStateEvent(activity, "calendarStatus");
    }

    /** Stores events in the vault as the web app would. */
    static void vaultEvents(String session, String json) throws Exception {
        Host.http("POST", "/v1/vaults/vault-1/calendar/events", session, "{\"events\":" + json + "}");
    }

    /** The writes to the calendar's events: the URI's query, then insert/update values or delete, and the row ids. */
    List<String> writes() {
        List<String> writes = new ArrayList<>();
        for (Statement s : resolver.getStatements()) {
            if (!s.getUri().getPath().equals(Events.CONTENT_URI.getPath())) continue;
            writes.add(s.getUri().getQuery() + " " + (s instanceof InsertStatement ? "insert " + ((InsertStatement) s).getContentValues()
                    : s instanceof UpdateStatement ? "update " + ((UpdateStatement) s).getContentValues() + " " + Arrays.toString(((UpdateStatement) s).getSelectionArgs())
                    : "delete " + Arrays.toString(((DeleteStatement) s).getSelectionArgs())));
        }
        return writes;
    }

    @Test
    public void publishWritesTheVaultEventsAsSyncAdapter() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            String session = Host.signIn(api);
            vaultEvents(session, "[{\"id\":\"v1\",\"title\":\"Dentist\",\"start\":1000,\"end\":2000,\"allDay\":false,\"timezone\":\"Europe/Amsterdam\"},"
                    + "{\"id\":\"v2\",\"title\":\"Holiday\",\"start\":3000,\"end\":4000,\"allDay\":true,\"timezone\":null}]");
            resolver.setCursor(Calendars.CONTENT_URI, new Rows(row(Calendars._ID, 7)));
            MainActivity activity = Host.startReady(Host.launcher());
            assertEquals("calendar.publish", payload(activity.bridge.publishCalendar("vault-1")).getString("requestId"));
            awaitStatus(activity, true, "DONE");
            String adapter = "caller_is_syncadapter=true&account_name=" + activity.getString(R.string.app_name) + "&account_type=LOCAL ";
            List<String> writes = writes();
            assertEquals(2, writes.size());
            for (String part : List.of(adapter, "calendar_id=7", "sync_data1=v1", "title=Dentist", "dtstart=1000", "dtend=2000", "allDay=0", "eventTimezone=Europe/Amsterdam")) {
                assertTrue(writes.get(0), writes.get(0).contains(part));
            }
            for (String part : List.of(adapter, "sync_data1=v2", "allDay=1", "eventTimezone=UTC")) {
                assertTrue(writes.get(1), writes.get(1).contains(part));
            }
        }
    }

    @Test
    public void calendarSyncRules() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            resolver.setCursor(Calendars.CONTENT_URI, new Rows(row(Calendars._ID, 7)));
            Rows device = new Rows(event(42, "Dentist", 1_700_000_000_000L));
            resolver.setCursor(Events.CONTENT_URI, device);
            MainActivity activity = Host.startReady(Host.launcher());
            // Without a session: FAILED with the reason; the status is IN_PROGRESS from the call on.
            activity.bridge.publishCalendar("vault-1");
            assertEquals("IN_PROGRESS", status(activity.bridge.getCalendarSyncStatus()));
            awaitStatus(activity, true, "FAILED Request failed: 401");
            // An event the calendar already holds is updated by its row id; one the vault deleted is deleted.
            String session = Host.signIn(api);
            vaultEvents(session, "[{\"id\":\"v1\",\"title\":\"Moved\",\"start\":5000,\"end\":6000}]");
            activity.bridge.publishCalendar("vault-1");
            awaitStatus(activity, true, "DONE");
            assertEquals(List.of("7", "v1"), Arrays.asList(device.args));
            vaultEvents(session, "[{\"id\":\"v1\",\"start\":5000,\"end\":6000,\"deleted\":true}]");
            activity.bridge.publishCalendar("vault-1");
            awaitStatus(activity, true, "DONE");
            List<String> writes = writes();
            assertEquals(2, writes.size());
            assertTrue(writes.get(0), writes.get(0).startsWith("caller_is_syncadapter=true&") && writes.get(0).contains("update ")
                    && writes.get(0).contains("title=Moved") && !writes.get(0).contains("sync_data1") && writes.get(0).endsWith("[42]"));
            assertTrue(writes.get(1), writes.get(1).startsWith("caller_is_syncadapter=true&") && writes.get(1).endsWith("delete [42]"));
            // Each ingest reads the events since the previous one.
            long before = System.currentTimeMillis();
            activity.bridge.ingestCalendar("vault-1");
            awaitStatus(activity, true, "DONE");
            assertEquals("0", device.args[2]);
            activity.bridge.ingestCalendar("vault-1");
            awaitStatus(activity, true, "DONE");
            assertTrue(Long.parseLong(device.args[2]) >= before);
        }
    }
}
