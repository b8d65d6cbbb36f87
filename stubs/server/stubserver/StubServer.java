package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's backend (the server behind HttpClientHelper and IMainRestService, which
 * the manifest's cn.com.zenvifen.serverhost points at 127.0.0.1:8090). Plain JDK HTTP server with
 * in-memory state: users, the verify codes it made per phone (no SMS goes out) and the sessions of
 * the _recycling_identity cookie. Every answer is the envelope {code, msg, data}, code 0 = success;
 * an endpoint that needs a session answers HTTP 403 without a valid cookie.
 * Start: java -cp gson.jar:. stubserver.StubServer [port] (or -Dstubserver.port=N), default 8090.
 */
public final class StubServer {
    /** Answers one request: its form and query fields, the phone of its session (null without one). */
    interface Endpoint {
        Map<String, Object> answer(Map<String, String> p, String phone, HttpExchange ex);
    }

    static final class User {
        final String id;
        final String phone;
        String passwd;
        String name = "";
        String role = "";
        String balance = "0.00";
        int status = 8;

        User(String id, String phone, String passwd) {
            this.id = id;
            this.phone = phone;
            this.passwd = passwd;
        }
    }

    private static final String COOKIE = "_recycling_identity";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Endpoint> OPEN = new HashMap<>();
    private static final Map<String, Endpoint> SESSION = new HashMap<>();
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final Map<String, User> users = new ConcurrentHashMap<>();
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static HttpServer server;

    static {
        OPEN.put("/common/message/verify-code", (p, phone, ex) -> {
            if (!p.getOrDefault("phone", "").matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            codes.put(p.get("phone"), String.format("%06d", RANDOM.nextInt(1_000_000)));
            return ok("验证码已发送", null);
        });
        OPEN.put("/recycling/user/verification", (p, phone, ex) -> {
            User u = users.get(p.getOrDefault("phone", ""));
            return ok("", u != null ? loginData(u) : Map.of("recycling_id", "", "phone", p.getOrDefault("phone", "")));
        });
        OPEN.put("/recycling/user/register", (p, phone, ex) -> {
            String ph = p.getOrDefault("phone", "");
            if (users.containsKey(ph)) {
                return fail("该手机号已注册");
            }
            if (!p.getOrDefault("verify_code", "").equals(codes.get(ph))) {
                return fail("验证码错误");
            }
            if (p.getOrDefault("passwd", "").isEmpty()) {
                return fail("密码不能为空");
            }
            codes.remove(ph);
            User u = new User(String.valueOf(users.size() + 1), ph, p.get("passwd"));
            users.put(ph, u);
            return ok("注册成功", loginData(startSession(ex, u)));
        });
        OPEN.put("/recycling/user/login", (p, phone, ex) -> {
            User u = users.get(p.getOrDefault("login", ""));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!u.passwd.equals(p.get("passwd"))) {
                return fail("密码错误");
            }
            return ok("登录成功", loginData(startSession(ex, u)));
        });
        SESSION.put("/recycling/user/information", (p, phone, ex) -> {
            User u = users.get(phone);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("avatar", "");
            d.put("balance", u.balance);
            d.put("face_authentication", "未认证");
            d.put("invited_code", String.format("%06d", Integer.parseInt(u.id)));
            d.put("name", u.name);
            d.put("recycling_role", u.role);
            d.put("status", u.status);
            return ok("", d);
        });
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8090));
        System.out.println("stubserver listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts with empty state on 127.0.0.1:port (0 = any free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        codes.clear();
        users.clear();
        sessions.clear();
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
        return codes.get(phone);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath();
            String phone = sessions.get(cookie(ex));
            Endpoint e = OPEN.containsKey(path) ? OPEN.get(path) : SESSION.get(path);
            if (e == null) {
                send(ex, 404, envelope(404, "未知接口 " + path, null));
            } else if (!OPEN.containsKey(path) && (phone == null || !users.containsKey(phone))) {
                send(ex, 403, envelope(403, "请先登录", null));
            } else {
                send(ex, 200, e.answer(p, phone, ex));
            }
        } finally {
            ex.close();
        }
    }

    private static User startSession(HttpExchange ex, User u) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        sessions.put(token.toString(), u.phone);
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

    private static Map<String, Object> loginData(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : List.of("address", "address_detail", "avatar", "city", "district", "gender", "latitude",
                "longitude", "province", "sorting_id", "street")) {
            d.put(key, "");
        }
        d.put("account", u.phone);
        d.put("face_authentication", "未认证");
        d.put("face_recognition", "0");
        d.put("id", u.id);
        d.put("is_answer", "0");
        d.put("name", u.name);
        d.put("pay_password", "0");
        d.put("phone", u.phone);
        d.put("recycling_id", u.id);
        d.put("recycling_role", u.role);
        d.put("status", u.status);
        return d;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return envelope(0, msg, data);
    }

    private static Map<String, Object> fail(String msg) {
        return envelope(1, msg, null);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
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

    private static void send(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
