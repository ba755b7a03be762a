package nl.fulla.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import api.ApiStandIn;
import app.contacts.sync2.SagaClient;
import app.widget.voice.VoicePhase;
import com.fenlarex.shell.widget.FullaChatWidgetProvider;
import com.fenlarex.shell.widget.WidgetVoiceForegroundService;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import nl.fulla.app.support.Host;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** C1 home-screen widget, C2 widget voice turn, C5 chat reply through the Java voice pieces. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Microphone.class)
public class WidgetTest {
    /** The microphone: on stop, the recorder's output file holds the clip the test gave it. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static File clip;

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.copy(clip.toPath(), new File(getOutputPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    private final List<DataSource> played = new ArrayList<>();
    private final List<String> stored = new ArrayList<>();
    private int widget;

    @Before
    public void speaker() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(800, 0);
        });
    }

    @Test
    public void widgetDrawsLoggedOutAndLoggedInStatesWithThemeAndTargets() {
        RuntimeEnvironment.setQualifiers("+night");
        int id = widgets.createWidget(FullaChatWidgetProvider.class, R.layout.widget_saga_chat);
        update(id);
        View view = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_login_content).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.widget_logged_in_content).getVisibility());
        assertEquals(Color.rgb(248, 250, 252), text(view, R.id.widget_login_text).getCurrentTextColor());
        assertEquals("acme://app/today", click(view, R.id.widget_login_text).getDataString());

        new SagaClient(context, 24).persist("saga_session=abc", System.currentTimeMillis() + 60_000);
        context.getSharedPreferences("saga_widget_theme", 0).edit().putString("resolved", "light").apply();
        context.getSharedPreferences("saga_widget_voice_state", 0).edit().putString("phase", "Thinking").apply();
        update(id);
        view = widgets.getViewFor(id);
        assertEquals(View.GONE, view.findViewById(R.id.widget_login_content).getVisibility());
        assertEquals("Thinking…", text(view, R.id.widget_chat_target).getText().toString());
        assertEquals(Color.rgb(71, 85, 105), text(view, R.id.widget_chat_target).getCurrentTextColor());
        assertEquals("acme://app/chat?widget_action=attachment", click(view, R.id.widget_attach_button).getDataString());
        assertEquals("acme://app/chat?widget_action=camera", click(view, R.id.widget_camera_button).getDataString());
        assertEquals("acme://app/chat?widget_action=text", click(view, R.id.widget_chat_target).getDataString());
    }

    @Test
    public void packageReplacedMakesTheTempFontFile() {
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, context.getCacheDir().listFiles((dir, name) -> name.startsWith(".font")).length);
    }

    @Test
    public void voiceTurnFromTheWidgetSpeaksTheReplyToTheRecordedClip() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            String session = Host.signIn(api);
            Host.http("PUT", "/v1/voice/settings", session, "{\"language\":\"en\",\"voice\":\"en-us\"}");
            shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
            context.getSharedPreferences("saga_chat_location", 0).edit().putBoolean("enabled", true).apply();
            Location here = new Location("network");
            here.setLatitude(52.37);
            here.setLongitude(4.89);
            shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled("network", true);
            shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation("network", here);
            Microphone.clip = clip("what is the weather today");
            Intent start = voiceIntent();
            List<String> spoken = phases(VoicePhase.Listening, VoicePhase.Thinking, VoicePhase.Speaking, VoicePhase.Idle);
            assertEquals(spoken, turn(start));

            assertEquals("EN", new String(api.requests("/api/voice/transcribe").get(0).parts().get("language"), UTF_8));
            JSONArray turns = new JSONObject(Host.http("GET", "/v1/chat/logs", session, null)).getJSONArray("turns");
            assertEquals(2, turns.length());
            String heard = turns.getJSONObject(0).getString("content");
            assertFalse(heard.isBlank());
            String reply = "You said: " + heard + ". You are near 52.37, 4.89.";
            assertEquals(reply, turns.getJSONObject(1).getString("content"));
            JSONObject speech = new JSONObject(api.requests("/v1/tts/speak").get(0).text());
            assertEquals(reply, speech.getString("text"));
            assertEquals("en-us", speech.getString("voice_id"));
            File[] replies = context.getCacheDir().listFiles((dir, name) -> name.startsWith("saga-widget-reply-"));
            assertEquals(List.of(DataSource.toDataSource(replies[0].getPath())), played);
            assertEquals("ID3", new String(Files.readAllBytes(replies[0].toPath()), 0, 3, UTF_8));

            // A silent clip: the no-speech answer is spoken and nothing reaches the chat.
            Microphone.clip = silence();
            assertEquals(spoken, turn(start));
            assertEquals(2, new JSONObject(Host.http("GET", "/v1/chat/logs", session, null)).getJSONArray("turns").length());
            assertEquals(context.getString(R.string.widget_voice_no_speech),
                    new JSONObject(api.requests("/v1/tts/speak").get(1).text()).getString("text"));
            assertEquals(2, played.size());
        }
    }

    @Test
    public void voiceTurnWithoutPermissionSessionOrServerShowsErrorThenIdle() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Host.signIn(api);
            Intent start = voiceIntent();
            List<String> refused = phases(VoicePhase.Error, VoicePhase.Idle);
            assertEquals(refused, turn(start));

            shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO);
            new SagaClient(context, 24).persist(ApiStandIn.SESSION_COOKIE + "=unknown", System.currentTimeMillis() + 60_000);
            Microphone.clip = silence();
            assertEquals(phases(VoicePhase.Listening, VoicePhase.Thinking, VoicePhase.Error, VoicePhase.Idle), turn(start));

            // No session: the widget shows its login view while the phase goes Error, then Idle.
            new SagaClient(context, 24).persist(ApiStandIn.SESSION_COOKIE + "=unknown", 1);
            assertEquals(List.of(""), turn(start));
            assertEquals(List.of("Error", "Idle"), stored);
            assertEquals(1, api.requests.size());
            assertTrue(played.isEmpty());
        }
    }

    private void update(int id) {
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    /** Places a widget and taps its voice button; answers the service start it asked for. */
    private Intent voiceIntent() {
        widget = widgets.createWidget(FullaChatWidgetProvider.class, R.layout.widget_saga_chat);
        widgets.getViewFor(widget).findViewById(R.id.widget_saga_button).performClick();
        return shadowOf(context).getNextStartedService();
    }

    /** Runs one voice turn as the system does; answers the labels the widget showed, in order. */
    private List<String> turn(Intent start) throws InterruptedException {
        ServiceController<WidgetVoiceForegroundService> service =
                Robolectric.buildService(WidgetVoiceForegroundService.class, start).create().startCommand(0, 1);
        List<String> shown = new ArrayList<>();
        stored.clear();
        long end = System.currentTimeMillis() + 60_000;
        while (!shadowOf(service.get()).isStoppedBySelf()) {
            note(shown);
            assertTrue("voice turn timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        service.destroy();
        note(shown);
        return shown;
    }

    private void note(List<String> shown) {
        String label = text(widgets.getViewFor(widget), R.id.widget_chat_target).getText().toString();
        if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(label)) shown.add(label);
        String phase = context.getSharedPreferences("saga_widget_voice_state", 0).getString("phase", "");
        if (stored.isEmpty() || !stored.get(stored.size() - 1).equals(phase)) stored.add(phase);
    }

    private static List<String> phases(VoicePhase... phases) {
        List<String> labels = new ArrayList<>();
        for (VoicePhase phase : phases) labels.add(phase.label.toString());
        return labels;
    }

    private static File clip(String words) throws Exception {
        File speech = File.createTempFile("words", ".wav");
        Host.run("espeak-ng", "-v", "en-us", "-s", "130", "-w", speech.getPath(), words);
        return m4a("-i", speech.getPath());
    }

    private static File silence() throws Exception {
        return m4a("-f", "lavfi", "-i", "anullsrc=r=16000:cl=mono", "-t", "3");
    }

    /** The clip as the recorder writes it: AAC in an .m4a file. */
    private static File m4a(String... input) throws Exception {
        File clip = File.createTempFile("clip", ".m4a");
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(List.of(input));
        command.addAll(List.of("-c:a", "aac", "-ar", "16000", "-ac", "1", clip.getPath()));
        Host.run(command.toArray(new String[0]));
        return clip;
    }

    private Intent click(View view, int id) {
        view.findViewById(id).performClick();
        return shadowOf(context).getNextStartedActivity();
    }
}
