package api;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API stand-in's contacts and calendar sync paths. Each signed-in account's vaults keep what was
 * sent to them: the uploaded contacts (one id per distinct card) and the
 * calendar events by id; answers are read from that store.
 */
final class VaultRoutes {
    private static final String VAULTS = "/v1/vaults/";

    private static final class Vault {
        final Map<String, String> contacts = new LinkedHashMap<>();
        final Map<String, JSONObject> events = new LinkedHashMap<>();
    }

    private final ApiStandIn server;
    private final Map<String, Vault> vaults = new HashMap<>();

    private VaultRoutes(ApiStandIn server) {
        this.server = server;
    }

    static void register(ApiStandIn server) {
        VaultRoutes routes = new VaultRoutes(server);
        server.route("POST", "/v1/contacts/bootstrap", ApiStandIn.signedIn((account, request) -> routes.bootstrap(request)))
                .route("POST", VAULTS + "*", ApiStandIn.signedIn(routes::vault))
                .route("GET", VAULTS + "*", ApiStandIn.signedIn(routes::vault));
    }

    private synchronized Vault vault(String account, String vaultId) {
        return vaults.computeIfAbsent(account + "\n" + vaultId, key -> new Vault());
    }

    private static ApiStandIn.Response error(int status, String code) throws Exception {
        return ApiStandIn.Response.json(status, new JSONObject().put("error", code));
    }

    /** Checks a bootstrap action (the contacts import that precedes an upload) and confirms it. */
    private ApiStandIn.Response bootstrap(ApiStandIn.Request request) throws Exception {
        JSONObject action = new JSONObject(request.text());
        if (!"bootstrap".equals(action.optString("type")) || action.optString("vaultId").isBlank()) {
            return error(400, "invalid_action");
        }
        return ApiStandIn.Response.json(200, action);
    }

    /** {vaultId}/contacts/vcard (POST), {vaultId}/calendar/events (GET lists, POST stores). */
    private ApiStandIn.Response vault(String account, ApiStandIn.Request request) throws Exception {
        String[] path = request.path.substring(VAULTS.length()).split("/");
        if (path.length != 3) return error(404, "not_found");
        Vault vault = vault(account, path[0]);
        String what = path[1] + "/" + path[2] + " " + request.method;
        synchronized (vault) {
            switch (what) {
                case "contacts/vcard POST":
                    return uploadCards(vault, request);
                case "calendar/events POST":
                    JSONArray sent = new JSONObject(request.text()).getJSONArray("events");
                    for (int i = 0; i < sent.length(); i++) {
                        vault.events.put(sent.getJSONObject(i).getString("id"), sent.getJSONObject(i));
                    }
                    return ApiStandIn.Response.json(200, new JSONObject().put("stored", sent.length()));
                case "calendar/events GET":
                    return ApiStandIn.Response.json(200, new JSONObject().put("events", new JSONArray(vault.events.values())));
                default:
                    return error(404, "not_found");
            }
        }
    }

    /** Stores each card of the "file" part that has a name; a card sent again keeps its id. */
    private ApiStandIn.Response uploadCards(Vault vault, ApiStandIn.Request request) throws Exception {
        byte[] file = request.parts().get("file");
        if (file == null) return error(400, "missing_file");
        JSONArray ids = new JSONArray();
        int total = 0;
        StringBuilder card = null;
        boolean named = false;
        for (String line : new String(file, StandardCharsets.UTF_8).split("\r?\n")) {
            if (line.equalsIgnoreCase("BEGIN:VCARD")) {
                card = new StringBuilder();
                named = false;
            } else if (line.equalsIgnoreCase("END:VCARD") && card != null) {
                total++;
                if (named) ids.put(vault.contacts.computeIfAbsent(card.toString(), key -> server.token().substring(0, 12)));
                card = null;
            } else if (card != null) {
                card.append(line).append('\n');
                named |= line.toUpperCase().startsWith("FN:") && line.length() > 3;
            }
        }
        return ApiStandIn.Response.json(200, new JSONObject().put("total", total).put("contactIds", ids));
    }
}
