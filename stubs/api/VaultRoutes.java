package api;

/** The API stand-in's contacts and calendar sync paths. */
final class VaultRoutes {
    private VaultRoutes() {}

    static void register(ApiStandIn server) {
    }
}
