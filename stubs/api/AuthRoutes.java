package api;

import org.json.JSONObject;

/**
 * The API stand-in's sign-in paths (magic link): a token it issued for an account is good once and
 * is answered with a new session cookie; any other token is refused.
 */
public final class AuthRoutes {
    /** Seconds a session issued by a magic link lasts (the cookie's Max-Age). */
    public static final long SESSION_MAX_AGE_S = 30L * 24 * 3600;

    private AuthRoutes() {}

    static void register(ApiStandIn server) {
        server.route("POST", "/v1/auth/magic-link/verify", (s, request) -> {
            String account = s.magicLinks.remove(new JSONObject(request.text()).optString("token"));
            if (account == null) return ApiStandIn.Response.json(401, "{\"error\":\"invalid_token\"}");
            String cookie = ApiStandIn.SESSION_COOKIE + "=" + s.issueSession(account)
                    + "; Path=/; Max-Age=" + SESSION_MAX_AGE_S + "; HttpOnly";
            return ApiStandIn.Response.json(200, new JSONObject().put("account", account)).header("Set-Cookie", cookie);
        });
    }

    /** A one-time magic-link token for account, as the sign-in mail would carry it. */
    public static String issueMagicLink(ApiStandIn server, String account) {
        String token = server.token();
        server.magicLinks.put(token, account);
        return token;
    }
}
