package nl.fulla.app;

import static nl.fulla.app.support.Host.payload;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.view.View;
import android.webkit.CookieManager;
import api.ApiStandIn;
import api.AuthRoutes;
import app.bridge.ParsedSessionCookie;
import app.installreferrer.ReferrerStandIn;
import com.fenlarex.shell.MainActivity;
import com.fenlarex.shell.widget.FullaChatWidgetProvider;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import nl.fulla.app.support.Host;
import nl.fulla.app.support.RecordingWebView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** A3 magic link, A4 install referral, B10 session persist/clear/restore, B14 Google sign-in and sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecordingWebView.class, SignInTest.DeviceCredentials.class})
public class SignInTest {
    private static final String START = "https://app.example/";
    private static final String NONCE = "nonce-0123456789abcdef0123456789abcdef";
    private static final String CLIENT_ID = "1234-web.apps.googleusercontent.com";

    /**
     * The device's credential service (Robolectric's never answers): no Google account unless a test
     * sets one, which then signs in with an ID token naming the request's client id and nonce.
     */
    @Implements(android.credentials.CredentialManager.class)
    public static class DeviceCredentials {
        static String account;
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void getCredential(Context context, android.credentials.GetCredentialRequest request, CancellationSignal signal,
                Executor executor, OutcomeReceiver<android.credentials.GetCredentialResponse, android.credentials.GetCredentialException> callback) {
            calls.add("get");
            if (account == null) {
                executor.execute(() -> callback.onError(new android.credentials.GetCredentialException(
                        android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials")));
                return;
            }
            GetSignInWithGoogleOption option = GetSignInWithGoogleOption.createFrom(request.getCredentialOptions().get(0).getCredentialRetrievalData());
            String idToken = "id-token:" + option.getServerClientId() + ":" + option.getNonce();
            GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder().setId(account).setIdToken(idToken).build();
            executor.execute(() -> callback.onResult(new android.credentials.GetCredentialResponse(
                    new android.credentials.Credential(credential.getType(), credential.getData()))));
        }

        @Implementation
        protected void clearCredentialState(android.credentials.ClearCredentialStateRequest request, CancellationSignal signal,
                Executor executor, OutcomeReceiver<Void, android.credentials.ClearCredentialStateException> callback) {
            calls.add("clear");
            executor.execute(() -> callback.onResult(null));
        }
    }

    @After
    public void resetStandIns() {
        ReferrerStandIn.referrer = null;
        DeviceCredentials.account = null;
        DeviceCredentials.calls.clear();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static int placeWidget() {
        return shadowOf(AppWidgetManager.getInstance(app())).createWidget(FullaChatWidgetProvider.class, R.layout.widget_saga_chat);
    }

    private static boolean widgetLoggedIn(int widget) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        return widgets.getViewFor(widget).findViewById(R.id.widget_logged_in_content).getVisibility() == View.VISIBLE;
    }

    private static String loaded(MainActivity activity) {
        return Host.web(activity).getLastLoadedUrl();
    }

    @Test
    public void magicLinkViewIntentSignsIn() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            int widget = placeWidget();
            String token = AuthRoutes.issueMagicLink(api, "ann@example.com");
            MainActivity activity = Host.start(Host.view("https://app.example/magic-link/open?token=" + token));
            Host.await(() -> START.equals(loaded(activity)));
            ParsedSessionCookie session = activity.sessionStore.loadSession();
            assertEquals("ann@example.com", api.sessions.get(session.value));
            assertEquals(AuthRoutes.SESSION_MAX_AGE_S, session.maxAgeSeconds, 5);
            assertTrue(CookieManager.getInstance().getCookie("https://app.example").contains("saga_session=" + session.value));
            assertTrue(payload(activity.bridge.restoreSession()).getBoolean("hasSession"));
            assertTrue(widgetLoggedIn(widget));
        }
    }

    @Test
    public void magicLinkWithBadOrBlankTokenDoesNotSignIn() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            int widget = placeWidget();
            for (String link : new String[] {
                    "https://app.example/v1/auth/magic-link/verify?token=" + api.token(),
                    "https://app.example/magic-link/open?token=%20"}) {
                MainActivity activity = Host.start(Host.view(link));
                // Not signed in: the link itself is opened in the page.
                Host.await(() -> link.equals(loaded(activity)));
                assertFalse(activity.hasSession());
            }
            // A blank token is not sent.
            assertEquals(1, api.requests("/v1/auth/magic-link/verify").size());
            assertFalse(widgetLoggedIn(widget));
        }
    }

    private static MainActivity firstLaunch(String referrer, long clickSec) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", clickSec);
        ReferrerStandIn.referrer = details;
        return Host.start(Host.launcher());
    }

    private static SharedPreferences referralPrefs() {
        return app().getSharedPreferences("saga_referral", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchWithValidReferrerLoadsReferralsPage() {
        long click = System.currentTimeMillis() / 1000 - 3600;
        MainActivity activity = firstLaunch("utm_source=invite&ref=Friend_Code-0001", click);
        assertEquals("https://app.example/referrals?ref=Friend_Code-0001&source=install", loaded(activity));
        assertEquals("Friend_Code-0001", referralPrefs().getString("code", null));
        assertEquals(click + 30 * 24 * 3600, referralPrefs().getLong("expires", 0));
    }

    @Test
    public void invalidExpiredOrSignedInReferralFallsBackToStartPage() {
        long now = System.currentTimeMillis() / 1000;
        Object[][] cases = {
                {"ref=Friend_Code-0001", now - 31L * 24 * 3600}, // expired
                {"ref=Friend_Code-0001", now + 3600}, // clicked in the future
                {"ref=short", now - 60}, // too short
                {"ref=Friend+Code%260001x", now - 60}, // not letters, digits, _ or -
                {"utm_source=invite", now - 60}, // no code
        };
        for (Object[] c : cases) {
            referralPrefs().edit().clear().commit();
            assertEquals(c[0].toString(), START, loaded(firstLaunch((String) c[0], (Long) c[1])));
            assertNull(referralPrefs().getString("code", null));
            assertTrue(referralPrefs().getBoolean("read", false));
        }
        referralPrefs().edit().clear().commit();
        app().getSharedPreferences("saga_session", Context.MODE_PRIVATE).edit().putString("cookie_name", "saga_session")
                .putString("cookie_value", "v").putLong("cookie_expires_at", System.currentTimeMillis() + 60_000).commit();
        assertEquals(START, loaded(firstLaunch("ref=Friend_Code-0001", now - 60)));
        assertFalse(referralPrefs().getBoolean("read", false));
    }

    @Test
    public void sessionPersistRestoreAndClear() throws Exception {
        int widget = placeWidget();
        MainActivity activity = Host.startReady(Host.launcher());
        assertTrue(payload(activity.bridge.persistSession("saga_session=s3cr3t", 3_600_000)).getBoolean("persisted"));
        assertTrue(widgetLoggedIn(widget));
        JSONObject restored = payload(activity.bridge.restoreSession());
        assertTrue(restored.getBoolean("restored") && restored.getBoolean("hasSession"));
        ShadowLooper.idleMainLooper();
        assertTrue(CookieManager.getInstance().getCookie("https://app.example").contains("saga_session=s3cr3t"));

        assertTrue(payload(activity.bridge.clearSession()).getBoolean("cleared"));
        Host.await(() -> DeviceCredentials.calls.contains("clear"));
        assertFalse(widgetLoggedIn(widget));
        restored = payload(activity.bridge.restoreSession());
        assertFalse(restored.getBoolean("restored") || restored.getBoolean("hasSession"));
        // A cookie whose max age has run out is no session.
        activity.bridge.persistSession("saga_session=old", -500);
        assertFalse(payload(activity.bridge.restoreSession()).getBoolean("hasSession"));
    }

    private static JSONObject googleLogin(MainActivity activity, String nonce, String clientId) throws Exception {
        int before = countGoogleLogin(activity);
        assertEquals("google-login", payload(activity.bridge.startGoogleLogin(
                new JSONObject().put("nonce", nonce).put("client_id", clientId).toString())).getString("requestId"));
        Host.await(() -> countGoogleLogin(activity) > before);
        return Host.lastEvent(activity, "google-login").getJSONObject("payload");
    }

    private static int countGoogleLogin(MainActivity activity) {
        return Host.payloads(activity, "google-login").size();
    }

    @Test
    public void googleLoginWithoutAccountFailsWithNonceAndNextRequestRuns() throws Exception {
        MainActivity activity = Host.startReady(Host.launcher());
        assertEquals("{\"nonce\":\"" + NONCE + "\",\"error\":\"google_login_failed\"}",
                googleLogin(activity, NONCE, CLIENT_ID).toString());
        String second = NONCE + "-2";
        assertEquals("{\"nonce\":\"" + second + "\",\"error\":\"google_login_failed\"}",
                googleLogin(activity, second, CLIENT_ID).toString());
    }

    @Test
    public void googleLoginPassesCredentialOnlyForAValidRequest() throws Exception {
        DeviceCredentials.account = "ann@example.com";
        MainActivity activity = Host.startReady(Host.launcher());
        JSONObject signedIn = googleLogin(activity, NONCE, CLIENT_ID);
        assertEquals("id-token:" + CLIENT_ID + ":" + NONCE, signedIn.getString("id_token"));
        assertEquals(NONCE, signedIn.getString("nonce"));
        // A short nonce or a client id that is not a Google web client is not asked for.
        assertEquals("google_login_failed", googleLogin(activity, "too-short", CLIENT_ID).getString("error"));
        assertEquals("google_login_failed", googleLogin(activity, NONCE, "1234-web.example.com").getString("error"));
        assertEquals(List.of("get"), DeviceCredentials.calls);
    }
}
