/*
 * Shares one NoOptions instance as the default Api options value.
 */
package app.tasks2;

import com.google.android.gms.common.api.Api;

public interface Defaults {
    public static final Api.ApiOptions.NoOptions DEFAULT = new Api.ApiOptions.NoOptions();
}
