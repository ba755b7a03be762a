package nl.fulla.app;

import static nl.fulla.app.support.Host.payload;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import app.sync.SyncState;
import app.sync.SyncStatus;
import com.fenlarex.shell.MainActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import nl.fulla.app.support.Host;
import nl.fulla.app.support.RecordingWebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** The page's bridge commands that the shell answers itself. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class BridgeTest {
    static String error(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        assertFalse(reply, json.getBoolean("ok"));
        return json.getJSONObject("error").getString("code");
    }

    static Intent chosen(MainActivity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void appInfoAndPermissionStatusAndRequest() throws Exception {
        MainActivity a = Host.startReady(Host.launcher());
        assertEquals("android", payload(a.bridge.getAppInfo()).getString("platform"));
        assertEquals("INVALID_ARGUMENT", error(a.bridge.getPermissionStatus("camera")));
        assertEquals("INVALID_ARGUMENT", error(a.bridge.requestPermission(null)));
        assertFalse(payload(a.bridge.getPermissionStatus(" microphone ")).getBoolean("granted"));
        assertEquals("microphone", payload(a.bridge.requestPermission("microphone")).getString("requestId"));
        assertEquals("android.permission.RECORD_AUDIO", Host.answerPermission(a, true));
        assertTrue(payload(a.bridge.getPermissionStatus("microphone")).getBoolean("granted"));
        // Once granted, a request is answered at once, without the dialog.
        int asked = shadowOf(a).getLastRequestedPermission().requestCode;
        a.bridge.requestPermission("microphone");
        assertEquals(asked, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(2, Host.payloads(a, "permission.result").size());
    }

    @Test
    public void downloadDataUrlToMediaStoreAndUrlToDownloadManager() throws Exception {
        MainActivity a = Host.startReady(Host.launcher());
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), written);
        String image = "{\"dataUrl\":\"data:image/png;base64,AQID\",\"fileName\":\"../x/pic.png\",\"mimeType\":\"image/png\"}";
        assertTrue(payload(a.bridge.download(image)).getBoolean("queued"));
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("pic.png", insert.getContentValues().getAsString("_display_name"));
        assertEquals("Pictures/Fulla", insert.getContentValues().getAsString("relative_path"));
        assertArrayEquals(new byte[] {1, 2, 3}, written.toByteArray());
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));
        a.bridge.download("{\"dataUrl\":\"data:application/pdf;base64,JVBE\",\"mimeType\":\"application/pdf\"}");
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(1).getUri());

        a.bridge.download("{\"url\":\"https://app.example/files/report.pdf\",\"fileName\":\"report.pdf\"}");
        DownloadManager manager = a.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // A url DownloadManager can't fetch (not http or https) is dropped, not a crash.
        assertTrue(payload(a.bridge.download("{\"url\":\"blob:https://app.example/1\"}")).getBoolean("queued"));
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse("https://app.example/files/report.pdf"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/report.pdf"));

        assertEquals("INVALID_ARGUMENT", error(a.bridge.download("{\"fileName\":\"a\"}")));
        assertEquals("FAILED", error(a.bridge.download("not json")));
        assertEquals(2, resolver.getInsertStatements().size());
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void shareFileShareTextAndOpenLocationOpenChoosers() throws Exception {
        MainActivity a = Host.startReady(Host.launcher());
        String note = "dag allemaal";
        String dataUrl = "data:text/plain;base64," + java.util.Base64.getEncoder().encodeToString(note.getBytes(StandardCharsets.UTF_8));
        assertTrue(payload(a.bridge.shareFile("{\"dataUrl\":\"" + dataUrl + "\",\"fileName\":\"note.txt\",\"title\":\"Note\"}")).getBoolean("opened"));
        Intent file = chosen(a);
        assertEquals("text/plain", file.getType());
        try (InputStream in = a.getContentResolver().openInputStream(file.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(note, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("INVALID_ARGUMENT", error(a.bridge.shareFile("{\"fileName\":\"note.txt\"}")));

        a.bridge.shareText("{\"text\":\" Kijk \",\"url\":\"https://app.example/notes/7\"}");
        assertEquals("Kijk\nhttps://app.example/notes/7", chosen(a).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("INVALID_ARGUMENT", error(a.bridge.shareText("{\"title\":\"only\"}")));

        a.bridge.openLocation("{\"lat\":52.1,\"lon\":5.1,\"label\":\"Cafe\"}");
        assertEquals("geo:52.1,5.1?q=52.1%2C5.1(Cafe)", chosen(a).getData().toString());
        a.bridge.openLocation("{\"addressText\":\"Dam 1, Amsterdam\"}");
        assertEquals("geo:0,0?q=Dam%201%2C%20Amsterdam", chosen(a).getData().toString());
        assertEquals("INVALID_ARGUMENT", error(a.bridge.openLocation("{\"lat\":52.1}")));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void chatLocationToggleStatusAndCurrentLocation() throws Exception {
        MainActivity a = Host.startReady(Host.launcher());
        assertTrue(payload(a.bridge.setChatLocationEnabled(true)).getBoolean("enabled"));
        JSONObject status = payload(a.bridge.getChatLocationStatus());
        assertTrue(status.getBoolean("preferenceEnabled"));
        assertFalse(status.getBoolean("permissionGranted"));
        assertFalse(payload(a.bridge.getCurrentLocation()).getBoolean("hasLocation"));
        // Denied: sharing is switched off again.
        assertEquals("android.permission.ACCESS_COARSE_LOCATION", Host.answerPermission(a, false));
        assertFalse(payload(a.bridge.getChatLocationStatus()).getBoolean("preferenceEnabled"));

        a.bridge.setChatLocationEnabled(true);
        Host.answerPermission(a, true);
        assertTrue(payload(a.bridge.getChatLocationStatus()).getBoolean("permissionGranted"));
        LocationManager manager = a.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled("network", true);
        // No last known fix: the bridge waits for a fresh one.
        Location fix = new Location("network");
        fix.setLatitude(52.37);
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(manager).simulateLocation(fix);
        }).start();
        JSONObject location = payload(a.bridge.getCurrentLocation());
        assertTrue(location.getBoolean("hasLocation"));
        assertEquals(52.37, location.getDouble("lat"), 1e-9);

        a.bridge.setChatLocationEnabled(false);
        assertFalse(payload(a.bridge.getCurrentLocation()).getBoolean("hasLocation"));
    }

    @Test
    public void syncStatePageReadyCancelAndAppSettings() throws Exception {
        MainActivity a = Host.startReady(Host.launcher());
        a.bus.state.events.setValue(new SyncState(SyncStatus.IN_PROGRESS, SyncStatus.IDLE));
        ShadowLooper.idleMainLooper();
        assertEquals("IN_PROGRESS", payload(a.bridge.getSyncState()).getString("calendarStatus"));
        assertEquals("IN_PROGRESS", Host.payloads(a, "sync.state").get(1).getString("calendarStatus"));
        assertTrue(payload(a.bridge.pageReady()).getBoolean("ready"));

        File vcf = new File(a.getFilesDir(), "pending.vcf");
        Files.writeString(vcf.toPath(), "BEGIN:VCARD\nFN:Ada\nEND:VCARD\n");
        a.getSharedPreferences("saga_import_store", 0).edit().putString("pending_import", new JSONObject().put("token", "t1")
                .put("fileType", "VCARD").put("localPath", vcf.getPath()).put("fingerprint", "f").put("sourceUri", "content://x/1").toString()).commit();
        assertTrue(payload(a.bridge.cancelPendingImport(false)).getBoolean("cancelled"));
        assertTrue(vcf.exists());
        a.bridge.cancelPendingImport(true);
        assertFalse(vcf.exists());
        assertFalse(a.getSharedPreferences("saga_import_store", 0).contains("pending_import"));

        assertTrue(payload(a.bridge.openAppSettings()).getBoolean("opened"));
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:nl.fulla.app", settings.getData().toString());
    }
}
