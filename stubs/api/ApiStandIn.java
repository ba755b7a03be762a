package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import nl.fulla.app.BuildConfig;

/**
 * Stand-in for the app's API server, which can't be had here: a plain JDK HTTP server on loopback, at
 * the address BuildConfig.API_BASE_URL names. It records every request, keeps the sessions it issued,
 * and hands each path to the route registered for it (the areas' routes are in this package).
 * Started by the tests and by the start example; not part of the app.
 */
public final class ApiStandIn implements AutoCloseable {
    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            URI uri = exchange.getRequestURI();
            this.method = exchange.getRequestMethod();
            this.path = uri.getPath();
            this.query = uri.getRawQuery();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The parts of a multipart/form-data body by name: each part's bytes. */
        public Map<String, byte[]> parts() {
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            Map<String, byte[]> parts = new HashMap<>();
            if (at < 0) return parts;
            byte[] delimiter = ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String head = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (name.find()) parts.put(name.group(1), data);
                start = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** The value of the named cookie in the Cookie header, or null. */
        public String cookie(String name) {
            String header = header("Cookie");
            if (header == null) return null;
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
            return null;
        }
    }

    /** A route's answer: status, content type, body, extra headers. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, Object json) {
            return new Response(status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Route {
        Response handle(ApiStandIn server, Request request) throws Exception;
    }

    /** A route for signed-in requests: it is handed the account of the request's session. */
    public interface AccountRoute {
        Response handle(String account, Request request) throws Exception;
    }

    /** Requests without a session this server issued get 401. */
    public static Route signedIn(AccountRoute route) {
        return (server, request) -> {
            String account = server.account(request);
            return account == null ? Response.json(401, "{\"error\":\"unauthorized\"}") : route.handle(account, request);
        };
    }

    public static final String SESSION_COOKIE = "saga_session";

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Sessions this server issued: cookie value -> account. */
    public final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
    /** Unused magic-link tokens this server issued: token -> account. */
    public final Map<String, String> magicLinks = Collections.synchronizedMap(new HashMap<>());
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private ApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        AuthRoutes.register(this);
        VoiceRoutes.register(this);
        VaultRoutes.register(this);
        server.start();
    }

    /** Starts the server on the port of BuildConfig.API_BASE_URL. */
    public static ApiStandIn start() throws IOException {
        return new ApiStandIn(URI.create(BuildConfig.API_BASE_URL).getPort());
    }

    /** Registers route for method and path; a path ending in "/*" takes every path below it. */
    public ApiStandIn route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
        return this;
    }

    /** A new session for account, as a sign-in would issue it; returns the cookie value. */
    public String issueSession(String account) {
        String value = token();
        sessions.put(value, account);
        return value;
    }

    /** The account of the request's session cookie, or null. */
    public String account(Request request) {
        String value = request.cookie(SESSION_COOKIE);
        return value == null ? null : sessions.get(value);
    }

    public String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    /** The recorded requests for path, in order. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request request : requests) if (request.path.equals(path)) found.add(request);
        }
        return found;
    }

    private Route find(String method, String path) {
        Route route = routes.get(method + " " + path);
        for (String prefix = path; route == null && prefix.lastIndexOf('/') > 0; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            route = routes.get(method + " " + prefix + "/*");
        }
        return route;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            Request request = new Request(exchange, buffer.toByteArray());
            requests.add(request);
            Route route = find(request.method, request.path);
            response = route == null
                    ? Response.json(404, "{\"error\":\"not_found\"}")
                    : route.handle(this, request);
        } catch (Exception e) {
            response = Response.json(500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
