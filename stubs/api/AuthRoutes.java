package api;

/** The API stand-in's sign-in paths (magic link). */
final class AuthRoutes {
    private AuthRoutes() {}

    static void register(ApiStandIn server) {
    }
}
