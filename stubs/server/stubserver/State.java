package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in backend's one in-memory state, shared by the areas (AccountApi, ...): the users and
 * their sessions, the verify codes made per phone (no SMS goes out), and seed.json, the data that
 * other parties own (residents, categories, stations, banks...) and the users that exist from the
 * start (seed.json "users", in User's field names), loaded at each start.
 */
final class State {
    static final class User {
        final String id;
        final String phone;
        String passwd;
        String name = "";
        String role = "";
        String balance = "0.00";
        int status = 8;
        /** MD5 of the pay password, "" while none is set. */
        String payPasswd = "";

        User(String id, String phone, String passwd) {
            this.id = id;
            this.phone = phone;
            this.passwd = passwd;
        }
    }

    static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Users by phone. */
    static final Map<String, User> users = new ConcurrentHashMap<>();
    /** Session token of the _recycling_identity cookie → the phone of its user. */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    static JsonObject seed = new JsonObject();
    /**
     * The waste lines weighed for residents (RecoveryApi), oldest first, each a map: serial, order (the
     * assistant order it belongs to, else ""), recyclingId (the collector's user id), customerId, secondId,
     * secondName, parentName, typeCode, weight (kg or pieces), price (fen per unit), amount (fen),
     * status ("0" unpaid, "1" paid), payType ("" or "balance"), createdAt, paidAt (yyyy-MM-dd HH:mm:ss).
     */
    static final List<Map<String, Object>> wasteLines = new CopyOnWriteArrayList<>();

    private State() {
    }

    /** Empties the state and loads stubs/server/seed.json (or -Dstubserver.seed=FILE). */
    static void reset() throws IOException {
        codes.clear();
        users.clear();
        sessions.clear();
        wasteLines.clear();
        Path file = Path.of(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        seed = Files.exists(file)
                ? JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                User u = new Gson().fromJson(e, User.class);
                users.put(u.phone, u);
            }
        }
    }
}
