package nl.fulla.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowInsetsCompat;
import app.bridge.ShellChromeClient;
import app.saga.launch.SagaWebViewClient;
import com.fenlarex.shell.MainActivity;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import nl.fulla.app.support.Host;
import nl.fulla.app.support.RecordingWebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The shell's jobs from the app's start: the WebView, links, events, permissions, pickers, back, theme. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecordingWebView.class, ShellTest.ChooserResult.class})
public class ShellTest {
    static final byte[] PHOTO = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};

    static Intent forResult(MainActivity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    static JSONObject attachment(MainActivity a) {
        Host.await(() -> !Host.payloads(a, "media.selected").isEmpty());
        return Host.payloads(a, "media.selected").get(0);
    }

    @Test
    public void launcherIntentLoadsTheStartPageWithTheBridge() {
        MainActivity a = Host.start(Host.launcher());
        assertEquals("https://app.example/", Host.web(a).getLastLoadedUrl());
        assertSame(a.bridge, Host.web(a).interfaces.get("SagaShell"));
        assertTrue(Host.web(a).getWebChromeClient() instanceof ShellChromeClient);
        assertTrue(Host.web(a).getWebViewClient() instanceof SagaWebViewClient);
    }

    @Test
    public void appLinksOpenTheirPageAndWidgetActionsWaitForIt() {
        MainActivity a = Host.startReady(Host.view("acme://app/chat?widget_action=text"));
        assertEquals("https://app.example/chat", Host.web(a).getLastLoadedUrl());
        Host.deliver(a, Host.view("fulla://app/today?widget_action=attachment"));
        assertEquals("https://app.example/today", Host.web(a).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        a.bridge.pageReady();
        assertEquals(Intent.ACTION_GET_CONTENT, forResult(a).getAction());
        a.bridge.pageReady();
        assertNull("the widget action runs once", shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void widgetCameraAndSharedImageReachThePageAsAttachments() throws Exception {
        MainActivity a = Host.startReady(Host.view("acme://app/chat?widget_action=camera"));
        Intent camera = forResult(a);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        try (OutputStream out = a.getContentResolver().openOutputStream(camera.getParcelableExtra("output"))) {
            out.write(PHOTO);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        JSONObject photo = attachment(a);
        assertTrue(photo.getString("data_url").endsWith(";base64," + Base64.getEncoder().encodeToString(PHOTO)));
        assertFalse(photo.getBoolean("auto_send"));
        // A picker closed without a choice sends nothing.
        Host.deliver(a, Host.view("acme://app/chat?widget_action=attachment"));
        a.bridge.pageReady();
        shadowOf(a).receiveResult(forResult(a), Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, Host.payloads(a, "media.selected").size());

        File shared = new File(a.getCacheDir(), "shared/pic.png");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), PHOTO);
        Uri uri = FileProvider.getUriForFile(a, "nl.fulla.app.fileprovider", shared);
        MainActivity b = Host.startReady(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri));
        assertEquals("https://app.example/chat", Host.web(b).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        JSONObject image = attachment(b);
        assertEquals("pic.png", image.getString("name"));
        assertTrue(image.getBoolean("auto_send"));
    }

    @Test
    public void eventsWaitForPageReadyAndKeepTheirOrder() throws Exception {
        MainActivity a = Host.start(Host.launcher());
        a.bridge.requestPermission("microphone");
        Host.answerPermission(a, false);
        a.bridge.requestPermission("location");
        Host.answerPermission(a, true);
        assertTrue(Host.events(a).isEmpty());
        a.bridge.pageReady();
        // The sync state sent at start comes first, then the answers in the order they came.
        assertEquals("sync.state", Host.events(a).get(0).getString("event"));
        List<JSONObject> results = Host.payloads(a, "permission.result");
        assertEquals("microphone", results.get(0).getString("permission"));
        assertTrue(results.get(1).getBoolean("granted"));
        a.bridge.requestPermission("location");
        assertEquals(3, Host.payloads(a, "permission.result").size());
        // A new page load defers events again until that page is ready.
        Host.deliver(a, Host.view("fulla://app/today"));
        a.bridge.requestPermission("location");
        assertEquals(3, Host.payloads(a, "permission.result").size());
        a.bridge.pageReady();
        assertEquals(4, Host.payloads(a, "permission.result").size());
    }

    @Test
    public void webViewMicrophoneAndGeolocationGoThroughTheSystemDialog() throws Exception {
        MainActivity a = Host.startReady(Host.launcher());
        WebChromeClient chrome = Host.web(a).getWebChromeClient();
        Request mic = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(mic);
        assertEquals("android.permission.RECORD_AUDIO", Host.answerPermission(a, true));
        assertEquals("granted", mic.answer);
        assertTrue(Host.payloads(a, "permission.result").get(0).getBoolean("granted"));
        Request video = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(video);
        assertEquals("denied", video.answer);

        List<String> answers = new ArrayList<>();
        a.getSharedPreferences("saga_chat_location", 0).edit().putBoolean("enabled", true).commit();
        chrome.onGeolocationPermissionsShowPrompt("https://app.example", (origin, allow, retain) -> answers.add(origin + " " + allow));
        assertEquals("android.permission.ACCESS_COARSE_LOCATION", Host.answerPermission(a, false));
        assertFalse(a.getSharedPreferences("saga_chat_location", 0).getBoolean("enabled", true));
        chrome.onGeolocationPermissionsShowPrompt("https://app.example", (origin, allow, retain) -> answers.add(origin + " " + allow));
        Host.answerPermission(a, true);
        assertEquals(List.of("https://app.example false", "https://app.example true"), answers);
    }

    @Test
    public void fileChooserWithAndWithoutCamera() {
        MainActivity a = Host.startReady(Host.launcher());
        WebChromeClient chrome = Host.web(a).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        assertTrue(chrome.onShowFileChooser(a.webView, answers::add, params(true, "image/*")));
        Intent camera = forResult(a);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {camera.getParcelableExtra("output")}, answers.get(0));

        chrome.onShowFileChooser(a.webView, answers::add, params(true, "application/pdf"));
        Intent picker = forResult(a);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri doc = Uri.parse("content://docs/7");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(doc));
        assertArrayEquals(new Uri[] {doc}, answers.get(1));

        chrome.onShowFileChooser(a.webView, answers::add, params(false, "image/*"));
        shadowOf(a).receiveResult(forResult(a), Activity.RESULT_CANCELED, null);
        assertNull(answers.get(2));
    }

    @Test
    public void backGoesToThePageThenHistoryThenHome() {
        MainActivity a = Host.startReady(Host.launcher());
        for (String route : new String[] {"chat", "contacts/42/edit", "notes/7", "contacts/42/edit/more"}) {
            Host.deliver(a, Host.view("acme://app/" + route));
            a.getOnBackPressedDispatcher().onBackPressed();
        }
        assertEquals(3, Host.web(a).scripts.stream().filter(s -> s.contains("'saga-shell-back'")).count());
        assertTrue(shadowOf(a).isTaskMovedToBack());
        Host.web(a).setCanGoBack(true);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, Host.web(a).getGoBackInvocations());
    }

    @Test
    public void themeFromThePageAndFullscreen() throws Exception {
        MainActivity a = Host.startReady(Host.launcher());
        View root = (View) a.webView.getParent();
        View decor = a.getWindow().getDecorView();
        assertTrue(new JSONObject(a.bridge.updateTheme("{\"preference\":\" Dark \"}")).getBoolean("ok"));
        ShadowLooper.idleMainLooper();
        assertEquals(0xff000000, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The saved theme holds from the next start on.
        MainActivity b = Host.start(Host.launcher());
        assertEquals(0xff000000, ((ColorDrawable) ((View) b.webView.getParent()).getBackground()).getColor());
        a.bridge.updateTheme("{\"preference\":\"system\",\"resolved\":\"LIGHT\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(0xffffffff, ((ColorDrawable) root.getBackground()).getColor());
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        int bars = WindowInsetsCompat.Type.systemBars();
        a.bridge.setFullscreen(true);
        ShadowLooper.idleMainLooper();
        assertEquals(0, a.getWindow().getInsetsController().getRequestedVisibleTypes() & bars);
        a.bridge.setFullscreen(false);
        ShadowLooper.idleMainLooper();
        assertEquals(bars, a.getWindow().getInsetsController().getRequestedVisibleTypes() & bars);
    }

    static WebChromeClient.FileChooserParams params(boolean capture, String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {type}; }
            @Override public boolean isCaptureEnabled() { return capture; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(type); }
        };
    }

    /** The WebView provider's reading of a picker result, which Robolectric lacks: the picked URI on RESULT_OK. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ChooserResult {
        @Implementation
        public static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode != Activity.RESULT_OK || data == null || data.getData() == null ? null : new Uri[] {data.getData()};
        }
    }

    /** A page's request for a media resource; records the app's answer. */
    static final class Request extends PermissionRequest {
        final String resource;
        String answer;

        Request(String resource) { this.resource = resource; }
        @Override public Uri getOrigin() { return Uri.parse("https://app.example"); }
        @Override public String[] getResources() { return new String[] {resource}; }
        @Override public void grant(String[] resources) { answer = "granted"; }
        @Override public void deny() { answer = "denied"; }
    }
}
