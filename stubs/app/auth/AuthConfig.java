package app.auth;

/** Stand-in for the sign-in client config of the Play services Identity API (library internals): its request key. */
public final class AuthConfig {
    public final String requestKey;

    public AuthConfig(String requestKey) {
        this.requestKey = requestKey;
    }
}
