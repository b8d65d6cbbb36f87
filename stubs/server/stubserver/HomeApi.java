/*
 * Registers lambdas in StubServer's SESSION and OPEN maps; each takes the request's fields, the
 * caller's phone and a third argument, and answers with StubServer's ok or fail maps. The
 * dashboard, statistics and settlement figures are recomputed on every call from the shared State
 * lists (orders, packages, residents, devices, station photos) and seed.json's arrays, and the
 * activate, bind, upload and delete handlers change that shared state in place. install resets the
 * photo id counter and puts each version's package bytes into State.uploads.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.State.Order;
import stubserver.State.Pack;
import stubserver.State.Photo;
import stubserver.State.Resident;

/**
 * The home area of the stand-in backend: the dashboard's figures and stock, computed from the
 * collector's orders and packages; residents found by a scanned code and card users activated;
 * blocks; scales bound to a block; the collector's stations and their photos; the latest app
 * version and its package; the collector's position and qualification application.
 */
final class HomeApi {
    private static final long DAY = 86_400;
    private static final AtomicInteger PHOTO_IDS = new AtomicInteger(1000);
    private HomeApi() {
    }

    static void install() {
        PHOTO_IDS.set(1000);
        StubServer.SESSION.put("/recycling/warehouse/warehouse-homepage-detail", (p, phone, ex) -> {
            long from = number(p.get("ctime_s"), 0);
            long to = number(p.get("ctime_e"), Long.MAX_VALUE - DAY) + DAY;
            double bought = 0;
            double sold = 0;
            long expense = 0;
            long income = 0;
            for (Order o : State.orders) {
                if (o.collector.equals(phone) && o.time >= from && o.time < to) {
                    bought += o.weight;
                    expense += o.amount;
                }
            }
            for (Pack k : State.packages) {
                if (k.collector.equals(phone) && k.soldAt > 0 && k.soldAt >= from && k.soldAt < to) {
                    sold += k.weight;
                    income += k.income;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("weight_all", kg(bought));
            d.put("sell_weight", kg(sold));
            d.put("total_weight", kg(bought - sold));
            d.put("expense", String.valueOf(expense));
            d.put("income", String.valueOf(income));
            d.put("total_money", String.valueOf(income - expense));
            return ok("", d);
        });
        StubServer.SESSION.put("/recycling/warehouse/warehouse-statistics", (p, phone, ex) -> {
            Map<String, double[]> byBlock = new LinkedHashMap<>();
            for (Order o : State.orders) {
                if (o.collector.equals(phone)) {
                    byBlock.computeIfAbsent(o.blockId, b -> new double[3])[0] += o.weight;
                }
            }
            for (Pack k : State.packages) {
                if (k.collector.equals(phone)) {
                    double[] w = byBlock.computeIfAbsent(k.blockId, b -> new double[3]);
                    w[0] -= k.weight;
                    if (k.soldAt == 0) {
                        w[1] += k.weight;
                        w[2]++;
                    }
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            double[] total = new double[3];
            for (Map.Entry<String, double[]> e : byBlock.entrySet()) {
                double[] w = e.getValue();
                JsonObject block = block(e.getKey());
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("block_id", e.getKey());
                point.put("block_name", block != null ? block.get("block").getAsString() : "");
                point.put("address", block != null ? address(block) : "");
                point.put("block_notpackaged_weight", kg(w[0]));
                point.put("block_packaged_weight", kg(w[1]));
                point.put("block_packaged_count", String.valueOf((int) w[2]));
                point.put("block_weight_all", kg(w[0] + w[1]));
                list.add(point);
                for (int i = 0; i < 3; i++) {
                    total[i] += w[i];
                }
            }
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("all_no_packaged", kg(total[0]));
            t.put("all_weight", kg(total[0] + total[1]));
            t.put("packaged_all_count", String.valueOf((int) total[2]));
            t.put("packaged_all_weight", kg(total[1]));
            return ok("", Map.of("list", list, "total", t));
        });
        StubServer.SESSION.put("/common/common-data/proportion", (p, phone, ex) -> {
            JsonObject rates = State.seed.getAsJsonObject("proportion");
            String type = p.getOrDefault("type", "");
            return rates != null && rates.has(type)
                    ? ok("", Map.of("number", rates.get(type).getAsString())) : fail("未知的比例类型");
        });
        StubServer.SESSION.put("/customer/customer-invite/invite-tip", (p, phone, ex) -> {
            if (!State.seed.has("invitation")) {
                return fail("暂无邀请活动");
            }
            JsonObject tip = State.seed.getAsJsonObject("invitation").deepCopy();
            // the code in the link's path: the web screen appends its own query (?url_token=)
            tip.addProperty("share_link", tip.get("share_link").getAsString() + "/"
                    + String.format("%06d", Integer.parseInt(State.users.get(phone).id)));
            return ok("", tip);
        });

        StubServer.SESSION.put("/customer/public/info", (p, phone, ex) -> {
            Resident r = resident(p.getOrDefault("id", ""), p.getOrDefault("phone", ""));
            return r == null ? fail("您扫描或输入的账号不存在") : ok("", residentData(r));
        });
        StubServer.SESSION.put("/customer/public/activate", (p, phone, ex) -> {
            Resident r = resident(p.getOrDefault("id", ""), "");
            if (r == null) {
                return fail("用户不存在");
            }
            if (r.status != 4) {
                return fail("该用户已激活");
            }
            if (block(p.getOrDefault("block_id", "")) == null) {
                return fail("请选择小区");
            }
            r.username = p.getOrDefault("username", "");
            r.nickname = p.getOrDefault("nickname", "");
            r.phone = p.getOrDefault("phone", "");
            r.passwd = p.getOrDefault("passwd", "");
            r.blockId = p.get("block_id");
            r.address = p.getOrDefault("address", "");
            r.status = 1;
            return ok("激活成功", null);
        });
        StubServer.SESSION.put("/common/address/search-block", (p, phone, ex) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : State.seed.has("blocks") ? State.seed.getAsJsonArray("blocks") : List.<JsonElement>of()) {
                JsonObject b = e.getAsJsonObject();
                boolean match = b.get("block").getAsString().contains(p.getOrDefault("block", ""));
                for (String key : List.of("province", "city", "district")) {
                    match &= !p.containsKey(key) || b.get(key).getAsString().equals(p.get(key));
                }
                if (match) {
                    found.add(b);
                }
            }
            int size = Math.max(1, (int) number(p.get("page_num"), 10));
            int page = Math.max(1, (int) number(p.get("page"), 1));
            List<JsonObject> list = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
            Map<String, Object> answer = ok("", Map.of("list", list));
            answer.put("totalPage", (found.size() + size - 1) / size);
            return answer;
        });

        StubServer.SESSION.put("/steelyard/device/detail", (p, phone, ex) -> {
            String num = p.getOrDefault("device_num", "");
            JsonObject block = block(State.devices.getOrDefault(num, ""));
            if (block == null) {
                return ok("该设备未绑定", null);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("block", block.get("block").getAsString());
            d.put("blockId", block.get("id").getAsString());
            d.put("device_num", num);
            d.put("id", num);
            return ok("", d);
        });
        StubServer.SESSION.put("/steelyard/device/bind-block", (p, phone, ex) -> {
            String num = p.getOrDefault("device_num", "");
            JsonObject bound = block(State.devices.getOrDefault(num, ""));
            if (bound != null) {
                return fail("该设备已绑定" + bound.get("block").getAsString());
            }
            if (num.isEmpty() || block(p.getOrDefault("block_id", "")) == null) {
                return fail("请选择设备和小区");
            }
            State.devices.put(num, p.get("block_id"));
            return ok("绑定成功", null);
        });

        StubServer.SESSION.put("/common/common-data/station-list", (p, phone, ex) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject s : stations(phone)) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String key : List.of("id", "name", "address", "click", "block", "status")) {
                    item.put(key, s.get(key).getAsString());
                }
                item.put("distance", "");
                list.add(item);
            }
            Map<String, Object> answer = ok("", Map.of("list", list, "serial", List.of()));
            answer.put("totalPage", 1);
            return answer;
        });
        StubServer.SESSION.put("/common/common-data/station-detail", (p, phone, ex) -> {
            JsonObject s = station(phone, p.getOrDefault("station_id", ""));
            if (s == null) {
                return fail("回收点不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("address", Map.of("id", s.get("id").getAsInt(), "block", s.get("block").getAsString(),
                    "address", s.get("address").getAsString()));
            d.put("img", State.stationPhotos.get(s.get("id").getAsString()));
            for (String key : List.of("service_day", "service_time", "area_service_day", "area_service_time")) {
                d.put(key, s.get(key));
            }
            return ok("", d);
        });
        StubServer.SESSION.put("/common/common-data/upload-station-img", (p, phone, ex) -> {
            JsonObject s = station(phone, p.getOrDefault("station_id", ""));
            if (s == null || p.getOrDefault("img_path", "").isEmpty()) {
                return fail("回收点或图片不存在");
            }
            for (String path : p.get("img_path").split(",")) {
                State.stationPhotos.get(s.get("id").getAsString())
                        .add(new Photo(String.valueOf(PHOTO_IDS.incrementAndGet()), path.trim()));
            }
            return ok("上传成功", null);
        });
        StubServer.SESSION.put("/common/common-data/del-station-img", (p, phone, ex) -> {
            Set<String> ids = Set.of(p.getOrDefault("img_ids", "").split(","));
            boolean removed = false;
            for (JsonObject s : stations(phone)) {
                removed |= State.stationPhotos.get(s.get("id").getAsString()).removeIf(photo -> ids.contains(photo.img_id));
            }
            return removed ? ok("删除成功", null) : fail("图片不存在");
        });

        // Each version's package (a stand-in file, what the update downloads) is served at its url.
        for (JsonElement e : versions()) {
            JsonObject v = e.getAsJsonObject();
            State.uploads.put(java.net.URI.create(v.get("url").getAsString()).getPath(),
                    ("package of version " + v.get("versionName").getAsString()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        StubServer.OPEN.put("/common/version/update", (p, phone, ex) -> {
            JsonObject latest = null;
            for (JsonElement e : versions()) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("deviceType").getAsString().equals(p.get("deviceType"))
                        && v.get("appType").getAsString().equals(p.get("appType"))
                        && (latest == null || v.get("code").getAsInt() > latest.get("code").getAsInt())) {
                    latest = v;
                }
            }
            return latest == null ? fail("暂无版本信息") : ok("", latest);
        });
        StubServer.SESSION.put("/recycling/station/recycling-position", (p, phone, ex) -> {
            State.positions.put(phone, new String[] {p.getOrDefault("longitude", ""), p.getOrDefault("latitude", "")});
            Map<String, Object> answer = ok("", null);
            answer.put("success", "true");
            return answer;
        });
        StubServer.SESSION.put("/recycling/account/recycling-apply-status", (p, phone, ex) ->
                ok("", Map.of("state", State.applyStates.getOrDefault(phone, 11))));
    }

    /** A whole number from a request field, or dflt when it is absent or not a number. */
    static long number(String value, long dflt) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String kg(double weight) {
        return String.format("%.2f", weight);
    }

    /** The seed's block with this id, or null. */
    private static JsonObject block(String id) {
        for (JsonElement e : State.seed.has("blocks") ? State.seed.getAsJsonArray("blocks") : List.<JsonElement>of()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String address(JsonObject block) {
        StringBuilder s = new StringBuilder();
        for (String key : List.of("province", "city", "district", "street", "community")) {
            s.append(block.get(key).getAsString());
        }
        return s.toString();
    }

    /** The resident with this id or, when id is empty, this phone; null if none. */
    private static Resident resident(String id, String phone) {
        for (Resident r : State.residents) {
            if (!id.isEmpty() ? r.id.equals(id) : !phone.isEmpty() && r.phone.equals(phone)) {
                return r;
            }
        }
        return null;
    }

    private static Map<String, Object> residentData(Resident r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("account", r.account);
        d.put("balance", r.balance);
        d.put("id", r.id);
        d.put("nickname", r.nickname);
        d.put("phone", r.phone);
        d.put("status", r.status);
        return d;
    }

    /** The seed's stations run by the collector with this phone. */
    private static List<JsonObject> stations(String phone) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : State.seed.has("stations") ? State.seed.getAsJsonArray("stations") : List.<JsonElement>of()) {
            if (e.getAsJsonObject().get("recycling_id").getAsString().equals(State.users.get(phone).id)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject station(String phone, String id) {
        for (JsonObject s : stations(phone)) {
            if (s.get("id").getAsString().equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** seed.json's app versions (none when it names none). */
    private static Iterable<JsonElement> versions() {
        return State.seed.has("versions") ? State.seed.getAsJsonArray("versions") : List.of();
    }
}
