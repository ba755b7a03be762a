package app.saga.fragment;

import info.StatusInfo;

/**
 * Pairs a token with an int code; neither field changes after construction.
 */
public final class TokenHolder {
    public final StatusInfo token;
    public final int code;

    public TokenHolder(StatusInfo token, int code) {
        z2.q_2.f(token);
        this.token = token;
        this.code = code;
    }
}
