package nl.fulla.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.ToneGenerator;
import app.wakeword.PendingWakewordEvent;
import app.wakeword.WakewordEventQueue;
import com.fenlarex.shell.MainActivity;
import com.fenlarex.shell.wakeword.WakewordForegroundService;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import nl.fulla.app.support.Host;
import nl.fulla.app.support.RecordingWebView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToneGenerator;

/**
 * The wakeword from the app's start: the background service and the page's toggles, with speech
 * (espeak-ng "hey jarvis": its model stands in for the app's) fed to the microphone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class WakewordTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Mic mic = new Mic();
    /** Each recorder keeps the microphone of the test that first read it (Robolectric asks on every read). */
    private static final Map<AudioRecord, Mic> MICS = Collections.synchronizedMap(new WeakHashMap<>());

    @Before
    public void setUp() {
        ShadowAudioRecord.setSourceProvider(record -> MICS.computeIfAbsent(record, r -> mic));
        // A device has been up for a while: the 2.5 s cooldown counts from time 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        WakewordEventQueue.pendingEvents.clear();
    }

    @After
    public void tearDown() {
        mic.closed = true;
    }

    @Test
    public void serviceRunsOnlyWithThePreference() {
        Robolectric.buildActivity(MainActivity.class, Host.launcher()).setup().pause().stop();
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
        // A sticky restart after the user turned the wakeword off.
        ServiceController<WakewordForegroundService> service =
                Robolectric.buildService(WakewordForegroundService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(notifications()).getNotification(1107));
    }

    @Test
    public void inTheBackgroundTheServiceHearsThePhraseChimesAndBringsThePageForward() throws Exception {
        wakewordPrefs().edit().putBoolean("enabled", true).apply();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, Host.launcher()).setup();
        shown.pause().stop();
        Host.await(() -> !shown.get().wakewordController.detectorActive);
        mic.play(phrase("hey jarvis", 300));
        ServiceController<WakewordForegroundService> service = startedService();
        Notification notice = shadowOf(notifications()).getNotification(1107);
        assertEquals("Listening for 'Hey Saga'", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notice.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        Host.await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(ToneGenerator.TONE_PROP_ACK, ShadowToneGenerator.getPlayedTones().get(0).type());
        Intent trigger = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenlarex.shell.action.WAKEWORD_TRIGGER", trigger.getAction());
        assertEquals(MainActivity.class.getName(), trigger.getComponent().getClassName());

        MainActivity activity = Host.startReady(trigger);
        JSONObject detected = Host.lastEvent(activity, "wakeword.detected").getJSONObject("payload");
        assertEquals("Hey Saga", detected.getString("label"));
        assertTrue(detected.getDouble("score") >= 0.5);
        assertTrue(WakewordEventQueue.pendingEvents.isEmpty());
        activity.wakewordController.close(); // the app in front listens itself: not into the next test
    }

    @Test
    public void backInTheForegroundTheAppStopsTheServiceAndItsNotificationOpensTheApp() throws Exception {
        wakewordPrefs().edit().putBoolean("enabled", true).apply();
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, Host.launcher()).setup();
        shown.pause().stop();
        ServiceController<WakewordForegroundService> service = startedService();
        Intent open = shadowOf(shadowOf(notifications()).getNotification(1107).contentIntent).getSavedIntent();
        assertEquals("com.fenlarex.shell.action.OPEN_WAKEWORD_NOTIFICATION", open.getAction());

        shown.start();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("com.fenlarex.shell.action.STOP_WAKEWORD", stop.getAction());
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(notifications()).getNotification(1107));

        // A hit whose activity start failed waits in the queue until the notification is tapped.
        WakewordEventQueue.pendingEvents.add(new PendingWakewordEvent("wakeword.detected", "{\"score\":0.9}"));
        MainActivity activity = Host.startReady(open);
        assertEquals(0.9, Host.lastEvent(activity, "wakeword.detected").getJSONObject("payload").getDouble("score"), 1e-6);
    }

    @Test
    public void pageTogglesTheWakewordAndHearsThePhrase() throws Exception {
        MainActivity activity = Host.startReady(Host.launcher());
        JSONObject reply = new JSONObject(activity.bridge.setWakewordEnabled(true));
        assertTrue(reply.getJSONObject("payload").getBoolean("enabled"));
        assertTrue(wakewordPrefs().getBoolean("enabled", false));
        // Without RECORD_AUDIO it is asked for; the grant starts the detector.
        Host.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertFalse(status(activity).getBoolean("detectorActive"));
        mic.play(phrase("hey jarvis", 300));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {0});

        Host.await(() -> Host.lastEvent(activity, "wakeword.detected") != null);
        assertTrue(Host.lastEvent(activity, "wakeword.detected").getJSONObject("payload").getDouble("score") >= 0.5);
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
        JSONObject status = status(activity);
        assertTrue(status.getBoolean("preferenceEnabled"));
        assertFalse(status.getBoolean("enabled"));
        assertTrue(status.getLong("lastTriggerAtMs") > 0);

        activity.bridge.setWakewordEnabled(false);
        assertFalse(wakewordPrefs().getBoolean("enabled", true));
        assertEquals("com.fenlarex.shell.action.STOP_WAKEWORD", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void detectionRulesShowInTheDebugEvents() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = Host.startReady(Host.launcher());
        assertTrue(new JSONObject(activity.bridge.setWakewordDebug(true)).getJSONObject("payload").getBoolean("debugEnabled"));
        Host.await(() -> debug(activity, "debug") != null);
        assertTrue(wakewordPrefs().getBoolean("debug_enabled", false));
        activity.bridge.setWakewordEnabled(true);

        // Other speech and noise alone are no hit.
        hear(activity, phrase("good morning everyone", 300));
        assertNull(debug(activity, "candidate_rejected"));
        // The phrase followed by silence is rejected for low signal energy.
        hear(activity, phrase("hey jarvis", 0));
        assertEquals("low_signal_energy", debug(activity, "candidate_rejected").getString("reason"));
        // With background noise after it, it is a hit, after rising debug scores.
        mic.play(phrase("hey jarvis", 300));
        Host.await(() -> Host.lastEvent(activity, "wakeword.detected") != null);
        assertTrue(debug(activity, "score").getDouble("score") >= 0.12);
        assertEquals(1, debug(activity, "detected").getInt("confirmationFrames"));

        // Within 2.5 s of a hit the phrase is not taken again; after that it is.
        // (An enable while the hit's job is still finishing is dropped: wait for it to end.)
        Host.await(() -> !activity.wakewordController.detectJob.isActive());
        activity.bridge.setWakewordEnabled(true);
        hear(activity, phrase("hey jarvis", 300));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        mic.play(phrase("hey jarvis", 300));
        Host.await(() -> hits(activity) == 2);
    }

    /** Plays audio to its end and checks it made no hit. */
    private void hear(MainActivity activity, short[] audio) {
        long before = hits(activity);
        mic.play(audio);
        Host.await(() -> mic.drained);
        ShadowLooper.idleMainLooper();
        assertEquals(before, hits(activity));
    }

    private static long hits(MainActivity activity) {
        return Host.payloads(activity, "wakeword.detected").size();
    }

    /** The service as the app started it last (the activity going to the background). */
    private ServiceController<WakewordForegroundService> startedService() {
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent intent = started.get(started.size() - 1);
        assertNull(intent.getAction());
        return Robolectric.buildService(WakewordForegroundService.class, intent).create().startCommand(0, 1);
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    private android.content.SharedPreferences wakewordPrefs() {
        return app.getSharedPreferences("saga_wakeword", 0);
    }

    private static JSONObject status(MainActivity activity) throws Exception {
        return new JSONObject(activity.bridge.getWakewordStatus()).getJSONObject("payload");
    }

    /** The payload of the last wakeword.debug event of that detector event, or null. */
    private static JSONObject debug(MainActivity activity, String name) {
        JSONObject found = null;
        for (JSONObject p : Host.payloads(activity, "wakeword.debug")) if (name.equals(p.optString("event"))) found = p;
        return found;
    }

    /** 1 s of noise, then the spoken text and 1 s more with noise at rms (0: digital silence); 16 kHz mono. */
    private static short[] phrase(String text, int rms) throws Exception {
        File wav = File.createTempFile("say", ".wav"), raw = File.createTempFile("say", ".raw");
        Host.run("espeak-ng", "-v", "en", "-s", "140", "-w", wav.getPath(), text);
        Host.run("sox", wav.getPath(), "-r", "16000", "-c", "1", "-b", "16", "-e", "signed-integer", "-L", "-t", "raw", raw.getPath());
        ByteBuffer speech = ByteBuffer.wrap(Files.readAllBytes(raw.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int lead = 16000, spoken = speech.remaining() / 2;
        short[] out = new short[(lead + spoken + 16000 + 1279) / 1280 * 1280];
        Random random = new Random(7);
        for (int i = 0; i < out.length; i++) {
            double noise = random.nextGaussian() * (i < lead ? 300 : rms);
            double voice = i >= lead && i < lead + spoken ? speech.getShort() : 0;
            out[i] = (short) Math.max(-32768, Math.min(32767, voice + noise));
        }
        wav.delete();
        raw.delete();
        return out;
    }

    /** The microphone: plays the given audio once, then reads nothing until more is given. */
    private static final class Mic implements ShadowAudioRecord.AudioRecordSource {
        volatile short[] audio = new short[0];
        volatile int at;
        volatile boolean drained = true;
        volatile boolean closed;

        synchronized void play(short[] samples) {
            audio = samples;
            at = 0;
            drained = false;
        }

        @Override
        public synchronized int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
            if (closed) throw new IllegalStateException("microphone gone");
            int n = Math.min(size, audio.length - at);
            if (n <= 0) {
                drained = true;
                try {
                    wait(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return 0;
            }
            System.arraycopy(audio, at, buffer, offset, n);
            at += n;
            return n;
        }
    }
}
