package app.contacts.sync2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.view.menu.MenuBuilder;

import app.bridge.ParsedSessionCookie;
import app.compat.TaggedHolder;

/**
 * The session store: keeps the site's session cookie ("name=value") and its expiry in the session
 * prefs. The TaggedHolder constructor and onMenuModeChange are foreign roles callers give it; they
 * do nothing.
 */
public final class SagaClient {
    public final SharedPreferences preferences;
    public String cookieName;

    // mask is the callers' default-argument mask; every caller passes 24.
    public SagaClient(Context context, int mask) {
        preferences = context.getApplicationContext().getSharedPreferences("saga_session", Context.MODE_PRIVATE);
        cookieName = preferences.getString("cookie_name", null);
    }

    public SagaClient(TaggedHolder holder) {
        preferences = null;
    }

    /** The stored cookie, or null when none is stored or it has expired. */
    public ParsedSessionCookie loadSession() {
        String name = preferences.getString("cookie_name", null);
        String value = preferences.getString("cookie_value", null);
        long remainingMs = preferences.getLong("cookie_expires_at", 0L) - System.currentTimeMillis();
        if (name == null || value == null || remainingMs <= 0L) {
            return null;
        }
        return new ParsedSessionCookie(name, value, remainingMs / 1000L);
    }

    /** Stores a "name=value" cookie that expires at expiresAtMs (epoch milliseconds). */
    public void persist(String cookie, long expiresAtMs) {
        int split = cookie.indexOf('=');
        cookieName = cookie.substring(0, split).trim();
        preferences.edit()
                .putString("cookie_name", cookieName)
                .putString("cookie_value", cookie.substring(split + 1).trim())
                .putLong("cookie_expires_at", expiresAtMs)
                .apply();
    }

    public void onMenuModeChange(MenuBuilder menu) {
    }
}
