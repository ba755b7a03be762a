package api;

/** The API stand-in's voice, chat and speech paths of the widget voice turn. */
final class VoiceRoutes {
    private VoiceRoutes() {}

    static void register(ApiStandIn server) {
    }
}
