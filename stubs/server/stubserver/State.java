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
        /** URL of the avatar (an upload's), "" while none is set. */
        String avatar = "";
        String faceAuthentication = "未认证";
        /** "1" once the face is verified, else "0". */
        String faceRecognition = "0";
        /** "1" once the training quiz is answered, else "0"; answerScore is its last score. */
        String isAnswer = "0";
        String answerScore = "";
        /** The url_token that /recycling/user/modify-token made last for the web pages. */
        String urlToken = "";

        User(String id, String phone, String passwd) {
            this.id = id;
            this.phone = phone;
            this.passwd = passwd;
        }

        /** For Gson (seed.json): the fields that a seed user leaves out keep the defaults above. */
        private User() {
            this("", "", "");
        }
    }

    static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Users by phone. */
    static final Map<String, User> users = new ConcurrentHashMap<>();
    /** Session token of the _recycling_identity cookie → the phone of its user. */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    static JsonObject seed = new JsonObject();
    /** Uploaded files by the path that serves them (/uploads/...). */
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Feedback texts (/common/opinion/recycling-add) by the phone of their sender. */
    static final Map<String, List<String>> feedback = new ConcurrentHashMap<>();

    private State() {
    }

    /** Empties the state and loads stubs/server/seed.json (or -Dstubserver.seed=FILE). */
    static void reset() throws IOException {
        codes.clear();
        users.clear();
        sessions.clear();
        uploads.clear();
        feedback.clear();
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
