package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend (the server behind HttpClientHelper and IMainRestService, which
 * the manifest's cn.com.zenvifen.serverhost points at 127.0.0.1:8090). Plain JDK HTTP server; the
 * in-memory state is State's, and each area (AccountApi, ...) puts its endpoints into OPEN and SESSION.
 * Every answer is the envelope {code, msg, data}, code 0 = success; an endpoint that needs a session
 * answers HTTP 403 without a valid cookie. A multipart upload's file parts are kept in State.uploads and
 * reach the endpoint as the URL that serves them back by GET (/uploads/...), under the part's name.
 * Start: java -cp gson.jar:. stubserver.StubServer [port] (or -Dstubserver.port=N), default 8090.
 */
public final class StubServer {
    /** Answers one request: its form and query fields, the phone of its session (null without one). */
    interface Endpoint {
        Map<String, Object> answer(Map<String, String> p, String phone, HttpExchange ex);
    }

    private static final String COOKIE = "_recycling_identity";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();
    /** Endpoints by path: OPEN answer anyone, SESSION only a logged-in user. The areas put theirs here. */
    static final Map<String, Endpoint> OPEN = new HashMap<>();
    static final Map<String, Endpoint> SESSION = new HashMap<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8090));
        System.out.println("stubserver listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts with empty state on 127.0.0.1:port (0 = any free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        State.reset();
        OPEN.clear();
        SESSION.clear();
        AccountApi.install();
        RecoveryApi.install();
        HomeApi.install();
        RegistrationApi.install();
        MoneyApi.install();
        WarehouseApi.install();
        ClearanceApi.install();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The verify code last made for phone (what the SMS would have carried), or null. */
    public static String verifyCode(String phone) {
        return State.codes.get(phone);
    }

    /** Names the waste category that the next photo sent for recognition shows (the stand-in recognises none itself). */
    public static void nextPhotoShows(String categoryName) {
        RecoveryApi.nextPhoto = categoryName;
    }

    /**
     * The car and the sorting centre move the clearance or the sorting-centre pickup of this serial one
     * state on, as those other parties would; false when nothing is left to them.
     */
    public static boolean otherPartyActs(String serial) {
        return ClearanceApi.otherPartyActs(serial);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(ex, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
            }
            String path = ex.getRequestURI().getPath();
            if (State.uploads.containsKey(path)) {
                byte[] file = State.uploads.get(path);
                String mime = URLConnection.guessContentTypeFromName(path);
                ex.getResponseHeaders().set("Content-Type", mime != null ? mime : "application/octet-stream");
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
                return;
            }
            String phone = State.sessions.get(cookie(ex));
            Endpoint e = OPEN.containsKey(path) ? OPEN.get(path) : SESSION.get(path);
            if (e == null) {
                send(ex, 404, envelope(404, "未知接口 " + path, null));
            } else if (!OPEN.containsKey(path) && (phone == null || !State.users.containsKey(phone))) {
                send(ex, 403, envelope(403, "请先登录", null));
            } else {
                send(ex, 200, e.answer(p, phone, ex));
            }
        } finally {
            ex.close();
        }
    }

    static State.User startSession(HttpExchange ex, State.User u) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        State.sessions.put(token.toString(), u.phone);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
        return u;
    }

    /** The value of _recycling_identity in the Cookie header ("" when absent). */
    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith(COOKIE + "=")) {
                    return part.trim().substring(COOKIE.length() + 1);
                }
            }
        }
        return "";
    }

    static Map<String, Object> ok(String msg, Object data) {
        return envelope(0, msg, data);
    }

    static Map<String, Object> fail(String msg) {
        return envelope(1, msg, null);
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads a multipart/form-data body: text parts into p; each file part is kept in State.uploads and
     * p gets, under the part's name, the URL that serves it (on the host the client called).
     */
    private static void parseMultipart(HttpExchange ex, String boundary, Map<String, String> p) throws IOException {
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the string handling.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, end);
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename == null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String path = "/uploads/" + (State.uploads.size() + 1) + "-" + filename.replaceAll("[^\\w.-]", "_");
                State.uploads.put(path, content);
                p.put(name, "http://" + ex.getRequestHeaders().getFirst("Host") + path);
            }
        }
    }

    /** The value of key="..." in a part's Content-Disposition header, or null. */
    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        return i < 0 ? null : headers.substring(i + key.length() + 3, headers.indexOf('"', i + key.length() + 3));
    }

    private static void send(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
