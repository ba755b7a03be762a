package nl.fulla.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static nl.fulla.app.support.Host.payload;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.Data;
import org.robolectric.RuntimeEnvironment;
import com.fenlarex.shell.MainActivity;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import nl.fulla.app.support.Host;
import nl.fulla.app.support.RecordingWebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** A contact or calendar file shared into the app: pending import, the page's preview, import confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ImportTest {
    static final String CARDS = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann de Vries\r\nN:de Vries;Ann;;;\r\nNOTE:met at the fair\r\n"
            + "TEL:+31 6 1234 5678\r\nEMAIL:ann@example.org\r\nEND:VCARD\r\nBEGIN:VCARD\r\nVERSION:3.0\r\nEND:VCARD\r\n";
    final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app from intent and waits until it has handled it (the page is loaded). */
    static MainActivity open(Intent intent) {
        MainActivity activity = Host.startReady(intent);
        Host.await(() -> Host.web(activity).getLastLoadedUrl() != null);
        return activity;
    }

    Intent share(String text, String type, String name) {
        Uri uri = Uri.parse("content://com.example.files/shared/" + name);
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(text.getBytes(UTF_8)));
        return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri);
    }

    Intent view(String text, String type, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.writeString(file.toPath(), text);
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type);
    }

    /** The manifest sends intent to the app's activity. */
    void assertTaken(Intent intent) {
        assertEquals(MainActivity.class.getName(), context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    static String preview(MainActivity activity) throws Exception {
        return payload(activity.bridge.getPendingImport()).getJSONArray("preview").toString();
    }

    @Test
    public void sharedVCardIsStoredAndPreviewed() throws Exception {
        Intent intent = share(CARDS, "text/x-vcard", "ann.vcf");
        assertTaken(intent);
        MainActivity activity = open(intent);
        JSONObject pending = payload(activity.bridge.getPendingImport());
        assertTrue(pending.getBoolean("hasPending"));
        assertEquals("VCARD", pending.getString("fileType"));
        assertEquals("content://com.example.files/shared/ann.vcf", pending.getString("sourceUri"));
        File stored = new File(context.getFilesDir(), "incoming_imports/" + pending.getString("token") + ".vcf");
        assertEquals(CARDS, Files.readString(stored.toPath()));
        assertEquals("[\"FN:Ann de Vries\",\"N:de Vries;Ann;;;\",\"TEL:+31 6 1234 5678\",\"EMAIL:ann@example.org\"]",
                preview(activity));
    }

    @Test
    public void openedICalendarIsStoredAndPreviewed() throws Exception {
        String ics = "BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nUID:1\r\nSUMMARY:Train to Utrecht\r\nEND:VEVENT\r\n"
                + "BEGIN:VEVENT\r\nSUMMARY:Dinner\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
        Intent intent = view(ics, "text/calendar", "trip.ics");
        assertTaken(intent);
        MainActivity activity = open(intent);
        assertEquals("ICALENDAR", payload(activity.bridge.getPendingImport()).getString("fileType"));
        assertEquals("[\"X-FULLA-ICS-EVENT-COUNT:2\",\"X-FULLA-ICS-FIRST-SUMMARY:Train to Utrecht\"]", preview(activity));
    }

    @Test
    public void previewRules() throws Exception {
        // No pending import; a file of another type is not taken.
        assertFalse(payload(open(Host.launcher()).bridge.getPendingImport()).getBoolean("hasPending"));
        Intent text = view("hello", "text/plain", "notes.txt");
        assertNull(context.getPackageManager().resolveActivity(text, 0));
        assertFalse(payload(open(text).bridge.getPendingImport()).getBoolean("hasPending"));
        // Folded lines are joined, escapes undone; a SUMMARY outside an event does not count.
        String ics = "BEGIN:VCALENDAR\r\nSUMMARY:Holidays\r\nBEGIN:VEVENT\r\nSUMMARY:Team\\, weekly\\n\r\n  sync\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
        assertEquals("[\"X-FULLA-ICS-EVENT-COUNT:1\",\"X-FULLA-ICS-FIRST-SUMMARY:Team, weekly\\n sync\"]",
                preview(open(view(ics, "text/calendar", "team.ics"))));
        // Without events the calendar's own header lines are listed, trimmed.
        String todo = "BEGIN:VCALENDAR\r\nBEGIN:VTODO\r\nUID:7\r\nSUMMARY:Call Bob \r\nPRIORITY:1\r\nDTSTART:20250101T090000Z\r\nEND:VTODO\r\nEND:VCALENDAR\r\n";
        MainActivity activity = open(view(todo, "text/calendar", "todo.ics"));
        assertEquals("[\"UID:7\",\"SUMMARY:Call Bob\",\"DTSTART:20250101T090000Z\"]", preview(activity));
        // A stored file that can no longer be read previews as empty; cancel drops the import.
        JSONObject pending = payload(activity.bridge.getPendingImport());
        File stored = new File(context.getFilesDir(), "incoming_imports/" + pending.getString("token") + ".ics");
        assertTrue(stored.delete());
        assertEquals("[]", preview(activity));
        activity.bridge.cancelPendingImport(true);
        assertFalse(payload(activity.bridge.getPendingImport()).getBoolean("hasPending"));
    }

    @Test
    public void confirmedImportAddsTheContactsAndTellsThePage() throws Exception {
        MainActivity activity = open(share(CARDS, "text/vcard", "ann.vcf"));
        assertEquals("open.confirm", payload(activity.bridge.confirmImport("share", "vault-1")).getString("requestId"));
        Host.await(() -> Host.lastEvent(activity, "open.import.result") != null);
        JSONObject result = Host.lastEvent(activity, "open.import.result").getJSONObject("payload");
        assertTrue(result.toString(), result.getBoolean("success"));
        assertEquals("{\"total\":2,\"imported\":1,\"skipped\":1}", result.getJSONObject("summary").toString());
        assertEquals(1, result.getJSONArray("contactIds").length());
        assertEquals(List.of("name=Ann de Vries", "phone_v2=+31 6 1234 5678", "email_v2=ann@example.org"), contactRows());
        assertFalse(payload(activity.bridge.getPendingImport()).getBoolean("hasPending"));
    }

    /** The contact data rows the app inserted, as "type=value". */
    List<String> contactRows() {
        List<String> rows = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(context.getContentResolver()).getInsertStatements()) {
            ContentValues values = insert.getContentValues();
            if (insert.getUri().equals(Data.CONTENT_URI)) rows.add(values.getAsString(Data.MIMETYPE).replaceAll(".*/", "") + "=" + values.getAsString(Data.DATA1));
        }
        return rows;
    }

    @Test
    public void importConfirmRules() throws Exception {
        MainActivity activity = open(Host.launcher());
        activity.bridge.confirmImport("share", "vault-1");
        Host.await(() -> Host.lastEvent(activity, "open.import.result") != null);
        assertEquals("{\"success\":false,\"error\":\"No pending import\"}", Host.lastEvent(activity, "open.import.result").getJSONObject("payload").toString());
        MainActivity calendar = open(view("BEGIN:VCALENDAR\r\nEND:VCALENDAR\r\n", "text/calendar", "empty.ics"));
        calendar.bridge.confirmImport("share", "vault-1");
        Host.await(() -> Host.lastEvent(calendar, "open.import.result") != null);
        assertEquals("The pending import is not a vCard file", Host.lastEvent(calendar, "open.import.result").getJSONObject("payload").getString("error"));
        assertTrue(payload(calendar.bridge.getPendingImport()).getBoolean("hasPending"));
        // An escaped ';' or ',' stays inside a part of N or ORG, as the app's own export writes it.
        MainActivity escaped = open(share("BEGIN:VCARD\r\nN:de Vries\\;Bakker;Ann;;;\r\nORG:Smit\\, Jansen\\; Co;Sales\r\nEND:VCARD\r\n", "text/vcard", "c.vcf"));
        escaped.bridge.confirmImport("share", "vault-1");
        Host.await(() -> Host.lastEvent(escaped, "open.import.result") != null);
        assertEquals(List.of("name=Ann de Vries;Bakker", "organization=Smit, Jansen; Co"), contactRows());
        // After a successful import its vault is offered as the default for the next one.
        MainActivity first = open(share(CARDS, "text/vcard", "a.vcf"));
        first.bridge.confirmImport("share", "vault-7");
        Host.await(() -> Host.lastEvent(first, "open.import.result") != null);
        assertEquals("vault-7", payload(open(share(CARDS, "text/vcard", "b.vcf")).bridge.getPendingImport()).getString("defaultVaultId"));
    }
}
