package app.saga.fragment;

import w2.a_2;

/**
 * Pairs a token with an int code; neither field changes after construction.
 */
public final class TokenHolder {
    public final a_2 token;
    public final int code;

    public TokenHolder(a_2 token, int code) {
        z2.q_2.f(token);
        this.token = token;
        this.code = code;
    }
}
