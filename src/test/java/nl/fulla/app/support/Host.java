package nl.fulla.app.support;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import api.ApiStandIn;
import app.contacts.sync2.SagaClient;
import com.fenlarex.shell.MainActivity;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import nl.fulla.app.BuildConfig;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part in tests: starts MainActivity from an intent as the launcher or a link would, lets
 * the page report ready, and reads what the app sent to the page and its bridge replies. Tests using
 * it run with {@code @Config(shadows = RecordingWebView.class)}. Also the tests' shared errands: a
 * signed-in session on the API stand-in, requests to it, and the command-line tools they run.
 */
public final class Host {
    private Host() {}

    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    public static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    public static MainActivity start(Intent intent) {
        // Each test is a new device, but FileProvider keeps an earlier test's directories in a static cache.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the app and has the page report ready, as the web app does once loaded. */
    public static MainActivity startReady(Intent intent) {
        MainActivity activity = start(intent);
        activity.bridge.pageReady();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Hands the running activity a new intent, as a link or the widget does while it is open. */
    public static void deliver(MainActivity activity, Intent intent) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        ShadowLooper.idleMainLooper();
    }

    /** Answers the system permission dialog the app opened last, as the system would; returns what it asked for. */
    public static String answerPermission(MainActivity activity, boolean granted) {
        ShadowActivity shadow = Shadow.extract(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (granted) org.robolectric.Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? 0 : -1);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadow.internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, -1, answer);
        ShadowLooper.idleMainLooper();
        return request.requestedPermissions[0];
    }

    public static RecordingWebView web(MainActivity activity) {
        return Shadow.extract(activity.webView);
    }

    /** The native events the app sent to the page so far, as {event, payload}. */
    public static List<JSONObject> events(MainActivity activity) {
        List<JSONObject> events = new ArrayList<>();
        String marker = "{detail: ";
        for (String script : web(activity).scripts) {
            int at = script.indexOf(marker);
            if (!script.contains("'saga-native-event'") || at < 0) continue;
            String detail = script.substring(at + marker.length(), script.lastIndexOf("}}));") + 1);
            try {
                events.add(new JSONObject(detail));
            } catch (org.json.JSONException e) {
                throw new AssertionError("Unreadable event script: " + script, e);
            }
        }
        return events;
    }

    /** The payload of the last event of that name, or null. */
    public static JSONObject lastEvent(MainActivity activity, String name) {
        JSONObject found = null;
        for (JSONObject event : events(activity)) if (name.equals(event.optString("event"))) found = event;
        return found;
    }

    /** The payloads of the events of that name, in the order sent. */
    public static List<JSONObject> payloads(MainActivity activity, String name) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : events(activity)) if (name.equals(event.optString("event"))) found.add(event.optJSONObject("payload"));
        return found;
    }

    /** The payload of a bridge reply, which must be ok. */
    public static JSONObject payload(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        assertTrue(reply, json.getBoolean("ok"));
        return json.getJSONObject("payload");
    }

    /** Signs the device in as "ann": a session the API stand-in issued, stored as the app stores it; returns its value. */
    public static String signIn(ApiStandIn api) {
        String session = api.issueSession("ann");
        new SagaClient(RuntimeEnvironment.getApplication(), 24)
                .persist(ApiStandIn.SESSION_COOKIE + "=" + session, System.currentTimeMillis() + 3_600_000);
        return session;
    }

    /** A request to the API stand-in with the session's cookie, as the web app makes it; answers the body of its 200 reply. */
    public static String http(String method, String path, String session, String body) throws IOException {
        URL url = new URL(BuildConfig.API_BASE_URL.replaceAll("/$", "") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Cookie", ApiStandIn.SESSION_COOKIE + "=" + session);
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(UTF_8));
        }
        assertEquals(method + " " + path, 200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), UTF_8);
    }

    /** Runs a command-line tool to its end; it must exit 0. */
    public static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        assertEquals(String.join(" ", command), 0, process.waitFor());
    }

    /** Runs the main looper until condition holds (work on background threads posts back to it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
