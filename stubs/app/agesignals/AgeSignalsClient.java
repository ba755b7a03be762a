package app.agesignals;

import app.compat.RequestParams;

import v3.d_2;

/**
 * Stand-in for the Play age-signals client (its Play Store service can't be had here): answers
 * "unavailable" unless a test sets accessCode (and range, the shared age range).
 */
public final class AgeSignalsClient {
    public static Integer accessCode;
    public static AgeRange range;

    public final ApiManager manager = new ApiManager();

    public boolean isAvailable() {
        return accessCode != null;
    }

    /** The access request: its task gives an AccessStatus, or fails when the service is unavailable. */
    public RequestParams requestAccess() {
        if (!isAvailable()) return failedTask(-6);
        d_2 source = new d_2();
        source.a(new AccessStatus(accessCode));
        return source.a;
    }

    public static RequestParams failedTask(int code) {
        d_2 source = new d_2();
        source.a.h(new Exception("Age signals unavailable: " + code));
        return source.a;
    }
}
