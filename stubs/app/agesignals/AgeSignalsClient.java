package app.agesignals;

import app.compat.RequestParams;

import com.google.android.gms.tasks.TaskCompletionSource;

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
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(new AccessStatus(accessCode));
        return source.task;
    }

    public static RequestParams failedTask(int code) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.task.setException(new Exception("Age signals unavailable: " + code));
        return source.task;
    }
}
