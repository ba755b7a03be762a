package nl.fulla.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.agesignals.AgeRange;
import app.agesignals.AgeSignalsClient;
import app.client.Connection;
import com.fenlarex.shell.MainActivity;
import com.google.android.gms.internal.play_billing.z_2;
import g1.k_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import nl.fulla.app.support.Host;
import nl.fulla.app.support.RecordingWebView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** B15 billing (voice subscription) and B16 age signals, from the page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class BillingAgeSignalsTest {
    @After
    public void resetStandIns() {
        Connection.setupCode = 0;
        Connection.purchases = z_2.g;
        Connection.productFound = false;
        Connection.launchCode = 3;
        AgeSignalsClient.accessCode = null;
        AgeSignalsClient.range = null;
    }

    private static List<String> billing(MainActivity activity, String... actions) throws Exception {
        for (String action : actions) {
            JSONObject reply = new JSONObject(activity.bridge.startBilling(new JSONObject().put("action", action).toString()));
            assertTrue(reply.getBoolean("ok"));
        }
        ShadowLooper.idleMainLooper();
        List<String> events = new ArrayList<>();
        for (JSONObject payload : Host.payloads(activity, "billing")) events.add(payload.toString());
        return events;
    }

    private static k_2 purchase(String json) throws Exception {
        return new k_2(new JSONObject(json));
    }

    @Test
    public void manageBuyAndRestoreEndInTheirEventsByDefault() throws Exception {
        MainActivity activity = Host.startReady(Host.launcher());
        assertEquals(List.of(), billing(activity, "manage"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions?sku=saga_chat_voice&package=nl.fulla.app",
                opened.getDataString());
        assertEquals(List.of("{\"type\":\"unavailable\"}"), billing(activity, "buy"));
        assertEquals(List.of("{\"type\":\"unavailable\"}", "{\"type\":\"purchases\",\"items\":[]}"),
                billing(activity, "restore"));
    }

    @Test
    public void boughtPurchasesArriveWithTokenAndPendingFlag() throws Exception {
        Connection.productFound = true;
        Connection.launchCode = 0;
        MainActivity activity = Host.startReady(Host.launcher());
        // No purchase made in the sheet: the user cancelled.
        assertEquals(List.of("{\"type\":\"cancelled\"}"), billing(activity, "buy"));
        Connection.purchases = Arrays.asList(
                purchase("{\"productId\":\"saga_chat_voice\",\"purchaseToken\":\"tok-1\",\"purchaseState\":4}"),
                purchase("{\"productId\":\"other_product\",\"purchaseToken\":\"tok-2\"}"),
                purchase("{\"productIds\":[\"x\",\"saga_chat_voice\"],\"token\":\"tok-3\",\"purchaseState\":0}"));
        String bought = "{\"type\":\"purchases\",\"items\":[{\"token\":\"tok-1\",\"pending\":true},{\"token\":\"tok-3\",\"pending\":false}]}";
        assertEquals(List.of("{\"type\":\"cancelled\"}", bought), billing(activity, "buy"));
        assertEquals(bought, billing(activity, "restore").get(2));
        // The purchase sheet could not open.
        Connection.launchCode = 7;
        assertEquals("{\"type\":\"unavailable\"}", billing(activity, "buy").get(3));
    }

    @Test
    public void requestsQueuedWhileConnectingRunOnceSetUpOrFailOver() throws Exception {
        Connection.setupCode = 3;
        MainActivity activity = Host.startReady(Host.launcher());
        // Both wait for one connection attempt, whose failure is reported once.
        assertEquals(List.of("{\"type\":\"unavailable\"}"), billing(activity, "restore", "restore"));
        Connection.setupCode = 0;
        String none = "{\"type\":\"purchases\",\"items\":[]}";
        assertEquals(List.of("{\"type\":\"unavailable\"}", none, none), billing(activity, "restore", "restore"));
    }

    private static String ageSignals(MainActivity activity) throws Exception {
        assertTrue(new JSONObject(activity.bridge.requestAgeSignals()).getBoolean("ok"));
        ShadowLooper.idleMainLooper();
        return Host.lastEvent(activity, "age-signals").getJSONObject("payload").toString();
    }

    @Test
    public void ageSignalsRequestEndsInItsEvent() throws Exception {
        MainActivity activity = Host.startReady(Host.launcher());
        assertEquals("{\"status\":\"unavailable\"}", ageSignals(activity));
    }

    @Test
    public void ageSignalsAnswersMapToTheirStatus() throws Exception {
        MainActivity activity = Host.startReady(Host.launcher());
        AgeSignalsClient.accessCode = 1;
        // Shared, but the range can't be read.
        assertEquals("{\"status\":\"unavailable\"}", ageSignals(activity));
        AgeSignalsClient.range = new AgeRange(18, null);
        assertEquals("{\"status\":\"shared\",\"lower\":18,\"upper\":null}", ageSignals(activity));
        AgeSignalsClient.accessCode = 3;
        assertEquals("{\"status\":\"verification_required\"}", ageSignals(activity));
        AgeSignalsClient.accessCode = 2;
        assertEquals("{\"status\":\"not_shared\"}", ageSignals(activity));
    }
}
