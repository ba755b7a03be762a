package app.saga.fragment;

import com.google.android.gms.common.ConnectionResult;

/**
 * Pairs a token with an int code; neither field changes after construction.
 */
public final class TokenHolder {
    public final ConnectionResult token;
    public final int code;

    public TokenHolder(ConnectionResult token, int code) {
        z2.q_2.f(token);
        this.token = token;
        this.code = code;
    }
}
