// Stand-in for the app's backend (its real servers cannot be had here): a small HTTP server on the
// JDK's com.sun.net.httpserver with in-memory state seeded from stubs/backend/seed.json. Requests are
// dispatched by path alone (the host the app names is ignored); each endpoint does its work from the
// request and the state, and answers JSON in the field names of the app's beans.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** One endpoint: answers a request with an object that is sent as JSON. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** What an endpoint sees of a request: its path, the path's captured parts, parameters and cookies. */
    public static class Request {
        public final String path;
        public final List<String> pathParts = new ArrayList<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        /** The Cookie header as sent (the app sometimes sends a bare token in it). */
        public String cookieHeader = "";
        /** Cookies the answer sets (a session), by name; an empty value ends the cookie. */
        public final Map<String, String> setCookies = new LinkedHashMap<>();
        /** Uploaded files of a multipart request, by field name, in the order sent. */
        public final Map<String, List<byte[]>> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int otherwise) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<Pattern, Endpoint> endpoints = new LinkedHashMap<>();
    /** The in-memory state, seeded from the data file. */
    public final JsonObject state;

    public BackendServer(int port, String seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            state = GSON.fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        AccountEndpoints.register(this);
        UserEndpoints.register(this);
        AddressEndpoints.register(this);
        HomeEndpoints.register(this);
        BrandEndpoints.register(this);
        SearchEndpoints.register(this);
        ProductEndpoints.register(this);
        ShopEndpoints.register(this);
        CartEndpoints.register(this);
        OrderEndpoints.register(this);
        ReviewEndpoints.register(this);
        RefundEndpoints.register(this);
        CollectEndpoints.register(this);
    }

    /** Registers an endpoint for a path; "{}" in it stands for one path segment, handed on in pathParts. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(Pattern.compile(Pattern.quote(path).replace("{}", "\\E([^/]+)\\Q") + "/?"), endpoint);
    }

    /** Starts a server on a free loopback port and points the app's requests at it. */
    public static BackendServer startForApp() throws IOException {
        BackendServer backend = new BackendServer(0, System.getProperty("haohao.seed", "stubs/backend/seed.json"));
        backend.start();
        System.setProperty("haohao.server", backend.url());
        return backend;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(path);
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            request.cookieHeader = String.join("; ", cookieHeaders);
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        request.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
        int code = 200;
        Object answer;
        Endpoint endpoint = null;
        for (Map.Entry<Pattern, Endpoint> entry : endpoints.entrySet()) {
            Matcher matcher = entry.getKey().matcher(path);
            if (matcher.matches()) {
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    request.pathParts.add(matcher.group(i));
                }
                endpoint = entry.getValue();
                break;
            }
        }
        try {
            if (endpoint == null) {
                code = 404;
                answer = error("no such endpoint: " + path);
            } else {
                synchronized (this) {
                    answer = endpoint.handle(request);
                }
            }
        } catch (Exception e) {
            code = 500;
            answer = error(String.valueOf(e));
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " " + request.params + " -> " + code);
        byte[] json = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> cookie : request.setCookies.entrySet()) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie.getKey() + "=" + cookie.getValue() + "; Path=/"
                    + (cookie.getValue().isEmpty() ? "; Max-Age=0" : ""));
        }
        exchange.sendResponseHeaders(code, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /** A collection of the state (an array under that key), made empty where it is missing. */
    public JsonArray list(String collection) {
        if (!state.has(collection)) {
            state.add(collection, new JsonArray());
        }
        return state.getAsJsonArray(collection);
    }

    /** The object of a collection whose field has the given number, or null. */
    public JsonObject find(String collection, String field, long value) {
        for (JsonElement element : list(collection)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsLong() == value) {
                return object;
            }
        }
        return null;
    }

    /** The next number of a counter kept in the state (each collection numbers its own objects). */
    public int nextId(String counter) {
        JsonObject counters = state.has("_counters") ? state.getAsJsonObject("_counters") : new JsonObject();
        state.add("_counters", counters);
        int next = counters.has(counter) ? counters.get(counter).getAsInt() + 1 : 1000;
        counters.addProperty(counter, next);
        return next;
    }

    /**
     * The user a request speaks for: the session token the app sends as its cookie (bare, or as
     * any cookie's value), else a user id parameter; null when neither names a user.
     */
    public Integer userOf(Request request) {
        JsonObject sessions = state.has("sessions") ? state.getAsJsonObject("sessions") : new JsonObject();
        List<String> tokens = new ArrayList<>(request.cookies.values());
        tokens.add(request.cookieHeader.trim());
        for (String token : tokens) {
            if (sessions.has(token)) {
                return sessions.get(token).getAsInt();
            }
        }
        for (String name : new String[]{"userId", "currentUserId", "user_id", "uid"}) {
            int id = request.intParam(name, 0);
            if (id > 0 && find("users", "userId", id) != null) {
                return id;
            }
        }
        return null;
    }

    /** Whether a JSON object holds a non-null value under the field. */
    static boolean present(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull();
    }

    static int intOf(JsonObject object, String field) {
        return present(object, field) ? object.get(field).getAsInt() : 0;
    }

    static long longOf(JsonObject object, String field) {
        return present(object, field) ? object.get(field).getAsLong() : 0;
    }

    static double doubleOf(JsonObject object, String field) {
        return present(object, field) ? object.get(field).getAsDouble() : 0;
    }

    static boolean boolOf(JsonObject object, String field) {
        return present(object, field) && object.get(field).getAsBoolean();
    }

    static String textOf(JsonObject object, String field) {
        return present(object, field) ? object.get(field).getAsString() : "";
    }

    /** The usual success answer: {"status": true, "msg": "成功", "data": ...}. */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("msg", "成功");
        answer.add("data", GSON.toJsonTree(data));
        return answer;
    }

    /** The usual failure answer: {"status": false, "msg": ...}. */
    public static JsonObject error(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", false);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        // ISO-8859-1 keeps one char per byte, so file contents survive the round trip
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                request.files.computeIfAbsent(name.group(1), key -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server on the given port (default 8089) until the process ends. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                System.getProperty("haohao.seed", "stubs/backend/seed.json"));
        backend.start();
        System.out.println("[backend] listening on " + backend.url());
    }
}
