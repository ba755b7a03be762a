package nl.fulla.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import api.ApiStandIn;
import com.fenlarex.shell.MainActivity;
import java.util.concurrent.TimeUnit;
import nl.fulla.app.support.Host;
import nl.fulla.app.support.RecordingWebView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example (README): starts MainActivity as Robolectric hosts it, from the launcher intent or
 * from the URI given (an intent: URI as such, any other as a VIEW link), with the API stand-in running
 * where the path needs it, plays the page's pageReady() call, and prints what the app did. Not a test
 * (surefire skips it by name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class StartApp {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("fulla.start", args[0]);
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String uri = System.getProperty("fulla.start");
        Intent intent = uri == null ? Host.launcher() : uri.startsWith("intent:") ? Intent.parseUri(uri, Intent.URI_INTENT_SCHEME) : Host.view(uri);
        // Of the start paths only a magic link (an https link) calls the API.
        boolean needsApi = intent.getData() != null && "https".equals(intent.getData().getScheme());
        try (ApiStandIn api = needsApi ? ApiStandIn.start() : null) {
            System.out.println("intent: " + intent.toUri(Intent.URI_INTENT_SCHEME));
            MainActivity activity = Host.start(intent);
            settle();
            RecordingWebView web = Host.web(activity);
            web.interfaces.forEach((name, object) -> System.out.println("js interface: window." + name + " = " + object.getClass().getName()));
            System.out.println("loaded: " + web.getLastLoadedUrl());
            System.out.println("page: pageReady() -> " + activity.bridge.pageReady());
            settle();
            System.out.println("loaded: " + web.getLastLoadedUrl());
            web.scripts.forEach(script -> System.out.println("sent to page: " + script));
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                Bundle extras = started.getExtras();
                System.out.println("started: " + started.toUri(0)
                        + (extras == null ? "" : " " + extras.keySet().stream().map(key -> key + "=" + extras.get(key)).toList()));
            }
            if (api != null) api.requests.forEach(request -> System.out.println("api: " + request.method + " " + request.path));
        }
    }

    /** Lets the app's background work and timers run: 2 s of the main looper's and of real time. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
