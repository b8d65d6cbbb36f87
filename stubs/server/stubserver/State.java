package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

    /** A resident (seed.json "residents"), a user of the residents' app; status 4 = a card user not yet activated. */
    static final class Resident {
        String id;
        String account = "";
        String nickname = "";
        String username = "";
        String phone = "";
        int status = 1;
        String passwd = "";
        String blockId = "";
        String address = "";
        /** Fen, what collectors paid the resident for waste (RecoveryApi). */
        String balance = "0.00";
    }

    /** Waste that a collector (phone) bought at a block: weighed and paid, kg and fen, time in seconds. */
    static final class Order {
        String collector;
        String blockId = "";
        long time;
        double weight;
        long amount;
    }

    /** A package packed from a collector's stock; soldAt (seconds, 0 while in stock) and income (fen) once sold. */
    static final class Pack {
        String collector;
        String blockId = "";
        long time;
        double weight;
        long soldAt;
        long income;
        /** WarehouseApi: its id, the code its label's QR holds and the short code printed, its kind (seed category child). */
        String id = "";
        String code = "";
        String showCode = "";
        String secondId = "";
        /** The clearance order (State.clearances serial) it is booked into, "" while free. */
        String clearance = "";
    }

    /** A photo of a station (seed.json "stations" img, then the ones the collector adds). */
    static final class Photo {
        final String img_id;
        final String img_path;

        Photo(String id, String path) {
            img_id = id;
            img_path = path;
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
     * secondName, parentName, typeCode, weight (kg or pieces), price (fen per unit), amount (fen), bulkId
     * (the reservation weighed for, or ""), blockId (where it was weighed, or ""), status ("0" unpaid, "1"
     * paid), payType ("" or "balance"), createdAt, paidAt (yyyy-MM-dd HH:mm:ss). A paid line is also an Order.
     */
    static final List<Map<String, Object>> wasteLines = new CopyOnWriteArrayList<>();
    /** Uploaded files by the path that serves them (/uploads/...). */
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Feedback texts (/common/opinion/recycling-add) by the phone of their sender. */
    static final Map<String, List<String>> feedback = new ConcurrentHashMap<>();
    static final List<Resident> residents = new CopyOnWriteArrayList<>();
    /** The collectors' bought waste and packages: the home figures and stock are computed from them. */
    static final List<Order> orders = new CopyOnWriteArrayList<>();
    static final List<Pack> packages = new CopyOnWriteArrayList<>();
    /**
     * Clearance orders booked from packages (WarehouseApi), each a map: serial, collector (phone), blockId,
     * packages (their ids), status ("2" booked, then as ClearanceApi tracks it), createdAt (yyyy-MM-dd HH:mm:ss).
     */
    static final List<Map<String, Object>> clearances = new CopyOnWriteArrayList<>();
    /**
     * Pickups of warehoused stock booked with a sorting centre (ClearanceApi), each a map: serial, collector
     * (phone), sorting (centre id), scraps (secondId, weight), status ("1" booked ... "5" cancelled, "6" paid),
     * visiting_day, created_at.
     */
    static final List<Map<String, Object>> pickups = new CopyOnWriteArrayList<>();
    /**
     * Warehouse entries weighed into the stock (WarehouseApi), each a map: serial, collector (phone), secondId,
     * weight, deviceNum, status ("0" weighed, "1" warehoused), createdAt.
     */
    static final List<Map<String, Object>> stockEntries = new CopyOnWriteArrayList<>();
    /**
     * Lines cleared at sorting stations (ClearanceApi), each a map: serial, collector (phone), sortingId (seed station),
     * secondId, weight, fictitiousNum (the cached order weighed on site, "" for warehouse stock), transportCode (the
     * seed car it went onto, "" while cached), createdAt, clearedAt. Warehouse stock cleared onto a car gets status "2".
     */
    static final List<Map<String, Object>> stationLines = new CopyOnWriteArrayList<>();
    /** Scales bound to a block: device_num → block id. */
    static final Map<String, String> devices = new ConcurrentHashMap<>();
    /** Station id → its photos. */
    static final Map<String, List<Photo>> stationPhotos = new ConcurrentHashMap<>();
    /** The last position a collector (phone) sent: longitude, latitude. */
    static final Map<String, String[]> positions = new ConcurrentHashMap<>();
    /** Applications as a recycling butler (/recycling/user/check: the region) by the phone of their sender. */
    static final Map<String, Map<String, String>> applications = new ConcurrentHashMap<>();
    /** Qualification applications (/recycling/account/recycling-apply: the form's fields) by phone. */
    static final Map<String, Map<String, String>> qualifications = new ConcurrentHashMap<>();
    /** The state of each phone's qualification application as recycling-apply-status answers it (11: none, 0: under review). */
    static final Map<String, Integer> applyStates = new ConcurrentHashMap<>();
    /**
     * The money area's (MoneyApi) maps, each with the phone of its user: bill records (BillInfo's keys,
     * deal_amount in yuan, negative = expense), recharge orders, bank cards, bound withdrawal accounts.
     */
    static final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> recharges = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> bankCards = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> withdrawAccounts = new CopyOnWriteArrayList<>();
    /** The phones whose quick pay, and whose automatic withdrawal, is on. */
    static final Set<String> quickPay = ConcurrentHashMap.newKeySet();
    static final Set<String> autoWithdraw = ConcurrentHashMap.newKeySet();

    private State() {
    }

    /** Empties the state and loads stubs/server/seed.json (or -Dstubserver.seed=FILE). */
    static void reset() throws IOException {
        codes.clear();
        users.clear();
        sessions.clear();
        wasteLines.clear();
        uploads.clear();
        feedback.clear();
        residents.clear();
        orders.clear();
        packages.clear();
        clearances.clear();
        pickups.clear();
        stockEntries.clear();
        stationLines.clear();
        devices.clear();
        stationPhotos.clear();
        positions.clear();
        applications.clear();
        qualifications.clear();
        applyStates.clear();
        records.clear();
        recharges.clear();
        bankCards.clear();
        withdrawAccounts.clear();
        quickPay.clear();
        autoWithdraw.clear();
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
        for (JsonElement e : seed.has("residents") ? seed.getAsJsonArray("residents") : new JsonArray()) {
            residents.add(new Gson().fromJson(e, Resident.class));
        }
        for (JsonElement e : seed.has("stations") ? seed.getAsJsonArray("stations") : new JsonArray()) {
            List<Photo> photos = new CopyOnWriteArrayList<>();
            for (JsonElement img : e.getAsJsonObject().getAsJsonArray("img")) {
                photos.add(new Gson().fromJson(img, Photo.class));
            }
            stationPhotos.put(e.getAsJsonObject().get("id").getAsString(), photos);
        }
    }
}
