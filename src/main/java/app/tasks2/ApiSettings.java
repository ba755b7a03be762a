package app.tasks2;

import android.os.Looper;

import com.google.android.gms.common.api.internal.ApiExceptionMapper;

public final class ApiSettings {
    /**
     * Bound to the main looper at class load.
     */
    public static final ApiSettings MAIN = new ApiSettings(new ApiExceptionMapper(6), Looper.getMainLooper());
    public final ApiExceptionMapper exceptionMapper;
    public final Looper looper;

    public ApiSettings(ApiExceptionMapper exceptionMapper, Looper looper) {
        this.exceptionMapper = exceptionMapper;
        this.looper = looper;
    }
}
