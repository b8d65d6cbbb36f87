package stubserver;

import static stubserver.HomeApi.number;
import static stubserver.RecoveryApi.seedArray;
import static stubserver.RecoveryApi.str;
import static stubserver.RecoveryApi.v2;
import static stubserver.RecoveryApi.v2fail;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The clearance area of the stand-in backend: the booked clearances (State.clearances, made by the
 * warehouse area) as they are tracked, confirmed and appealed, the sorting-centre pickups and the
 * order lists that weighing made; and the clearing of stations on site and of warehouse stock, onto
 * transit cars.
 */
final class ClearanceApi {
    private ClearanceApi() {
    }

    static void install() {
        installOrders();
        installStations();
    }

    // ---- clearance orders, sorting-centre pickups, order lists (jobs 25, 28, 29) ----

    private static void installOrders() {
    }

    // ---- clearing stations on site and warehouse stock onto cars (jobs 26, 27) ----

    private static final AtomicInteger CLEAR_IDS = new AtomicInteger();

    private static void installStations() {
        CLEAR_IDS.set(0);
        Map<String, StubServer.Endpoint> s = StubServer.SESSION;
        // 26: the stations to clear, nearest first, and what each takes
        s.put("/recycling/clean-garbage/list", (p, phone, ex) -> {
            String[] at = State.positions.getOrDefault(phone, new String[] {"", ""});
            return stationList(at[0], at[1]);
        });
        s.put("/recycling/clean-garbage/new-list", (p, phone, ex) ->
                stationList(p.getOrDefault("longitude", ""), p.getOrDefault("latitude", "")));
        s.put("/recycling/clean-garbage/category-list", (p, phone, ex) -> {
            if (RecoveryApi.find("stations", "id", p.getOrDefault("sorting_id", "")) == null) {
                return StubServer.envelope(1, "分拣站不存在", Map.of("list", List.of()));
            }
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seedArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> children = new ArrayList<>();
                for (JsonElement k : c.getAsJsonArray("children")) {
                    JsonObject x = k.getAsJsonObject();
                    children.add(Map.of("id", str(x, "id"), "isSelected", false, "name", str(x, "name"), "own_id", str(x, "id"),
                            "price", yuan(new BigDecimal(str(x, "price"))), "type_code", byPiece(x) ? "0" : "1"));
                }
                list.add(Map.of("address", "", "category", List.of(), "children", children, "distance", "", "name", str(c, "name"),
                        "num_name", "", "type_code", byPiece(c.getAsJsonArray("children").get(0).getAsJsonObject()) ? "0" : "1"));
            }
            return ok("", Map.of("list", list));
        });
        s.put("/recycling/clean-garbage/transit-list", (p, phone, ex) -> {
            String sortingId = p.getOrDefault("sorting_id", "");
            if (sortingId.isEmpty()) {
                List<Map<String, Object>> cached = cached(phone, p.getOrDefault("fictitious_num", ""));
                sortingId = cached.isEmpty() ? "" : (String) cached.get(0).get("sortingId");
            }
            JsonObject station = RecoveryApi.find("stations", "id", sortingId);
            if (station == null) {
                return fail("分拣站不存在");
            }
            List<Object> cars = new ArrayList<>();
            for (JsonElement e : seedArray("cars")) {
                JsonObject car = e.getAsJsonObject();
                if (sortingId.equals(str(car, "station_id"))) {
                    cars.add(Map.of("car_number", str(car, "car_number"), "serial", str(car, "serial"),
                            "transport_code", str(car, "transport_code")));
                }
            }
            return ok("", Map.of("name", str(station, "name"), "fictitious_num", p.getOrDefault("fictitious_num", ""),
                    "recycling_id", State.users.get(phone).id, "list", cars));
        });
        // 26: weighed lines gather in a cached order (its fictitious number) at the station of the scale's block
        s.put("/v2/order/recycling/cleanremove/cache-order", (p, phone, ex) -> {
            String num = p.getOrDefault("fictitious_num", "");
            JsonObject c = child(p.getOrDefault("own_id", ""));
            List<Map<String, Object>> open = cached(phone, num);
            num = open.isEmpty() ? "" : num;
            String sortingId = !open.isEmpty() ? (String) open.get(0).get("sortingId")
                    : stationAt(State.devices.get(p.getOrDefault("device_num", "")));
            String refused = c == null ? "品类不存在" : !positive(p.get("order_weight")) ? "重量不能为0"
                    : sortingId == null ? "该电子秤未绑定分拣站所在小区" : null;
            if (refused != null) {
                return v2(refused, operation(num, "", "", "1", refused));
            }
            if (num.isEmpty()) {
                for (Map<String, Object> l : State.stationLines) {
                    if (l.get("collector").equals(phone) && sortingId.equals(l.get("sortingId")) && isCached(l)) {
                        num = (String) l.get("fictitiousNum");
                    }
                }
                num = num.isEmpty() ? String.format("XN%06d", CLEAR_IDS.incrementAndGet()) : num;
            }
            Map<String, Object> line = line(phone, sortingId, str(c, "id"), p.get("order_weight"));
            line.put("fictitiousNum", num);
            State.stationLines.add(line);
            return v2("添加成功", operation(num, "", (String) line.get("serial"), "0", "添加成功"));
        });
        s.put("/v2/order/recycling/cleanremove/cache-list", (p, phone, ex) ->
                v2("", summary(cached(phone, p.getOrDefault("fictitious_num", "")), p.getOrDefault("fictitious_num", ""))));
        s.put("/v2/order/recycling/cleanremove/son-orderdel", (p, phone, ex) -> {
            String num = p.getOrDefault("fictitious_num", "");
            List<Map<String, Object>> open = cached(phone, num);
            if (!open.removeIf(l -> l.get("serial").equals(p.get("serial")) && State.stationLines.remove(l))) {
                return v2fail("该物品不存在");
            }
            String left = open.isEmpty() ? "" : num;
            return v2("删除成功", operation(left, "", p.get("serial"), "0", "删除成功"));
        });
        s.put("/v2/order/recycling/cleanremove/cache-orderdel", (p, phone, ex) -> {
            List<Map<String, Object>> open = cached(phone, p.getOrDefault("fictitious_num", ""));
            if (open.isEmpty()) {
                return v2fail("订单不存在");
            }
            State.stationLines.removeAll(open);
            return v2("订单已取消", operation("", "", "", "0", "订单已取消"));
        });
        // 26: clearing closes the cached order onto a car of its station
        s.put("/v2/order/recycling/cleanremove/clear-order", (p, phone, ex) -> {
            String num = p.getOrDefault("fictitious_num", "");
            List<Map<String, Object>> open = cached(phone, num);
            if (open.isEmpty()) {
                return v2fail("请先添加物品到订单中");
            }
            JsonObject car = car((String) open.get(0).get("sortingId"), p.getOrDefault("transport_code", ""));
            if (car == null) {
                return v2fail("请选择车辆");
            }
            onto(open, car);
            return v2("清运成功", operation(num, str(car, "transport_code"), str(car, "serial"), "4", "清运成功"));
        });
        s.put("/v2/order/recycling/cleanremove/order-summary", (p, phone, ex) -> v2("", waybill(phone, p.get("transport_code"))));
        s.put("/v2/order/recycling/cleanremove/order-detail", (p, phone, ex) -> v2("", waybill(phone, p.get("transport_code"))));
        s.put("/v2/order/recycling/cleanremove/order-list", (p, phone, ex) -> {
            Map<String, List<Map<String, Object>>> orders = new LinkedHashMap<>();
            for (Map<String, Object> l : State.stationLines) {
                if (l.get("collector").equals(phone) && isCached(l)) {
                    orders.computeIfAbsent((String) l.get("fictitiousNum"), n -> new ArrayList<>()).add(l);
                }
            }
            List<Object> rows = new ArrayList<>();
            orders.forEach((num, lines) -> rows.add(row(num, num, "0", lines)));
            return v2("", Map.of("list", rows, "total", String.valueOf(rows.size()), "total_page", 1));
        });
        s.put("/v2/order/recycling/cleanremove/sort-order", (p, phone, ex) -> {
            Map<String, List<Map<String, Object>>> waybills = new LinkedHashMap<>();
            for (Map<String, Object> l : State.stationLines) {
                if (l.get("collector").equals(phone) && !isCached(l)) {
                    waybills.computeIfAbsent((String) l.get("transportCode"), t -> new ArrayList<>()).add(0, l);
                }
            }
            List<Object> rows = new ArrayList<>();
            waybills.forEach((code, lines) -> {
                JsonObject car = car((String) lines.get(0).get("sortingId"), code);
                Map<String, Object> row = row(code, "", "4", lines);
                row.put("serial", str(car, "serial"));
                row.put("car_number", str(car, "car_number"));
                row.put("updated_at", lines.get(0).get("clearedAt"));
                rows.add(0, row);
            });
            int limit = Math.max(1, (int) number(p.get("limit"), 10));
            int page = Math.max(1, (int) number(p.get("page"), 1));
            return v2("", Map.of("list", rows.subList(Math.min(rows.size(), (page - 1) * limit), Math.min(rows.size(), page * limit)),
                    "total", String.valueOf(rows.size()), "total_page", (rows.size() + limit - 1) / limit));
        });
        s.put("/v2/order/recycling/cleanremove/recycling-goods-detail", (p, phone, ex) -> {
            for (Map<String, Object> l : State.stationLines) {
                if (l.get("collector").equals(phone) && l.get("serial").equals(p.get("serial"))) {
                    JsonObject c = child((String) l.get("secondId"));
                    String fen = new BigDecimal(str(c, "price")).multiply(new BigDecimal((String) l.get("weight")))
                            .setScale(0, RoundingMode.HALF_UP).toPlainString();
                    Map<String, Object> d = new LinkedHashMap<>();
                    for (String key : List.of("old_category", "category_name")) {
                        d.put(key, str(c, "name"));
                    }
                    for (String key : List.of("old_weight", "weight_amount")) {
                        d.put(key, l.get("weight"));
                    }
                    for (String key : List.of("old_price", "price")) {
                        d.put(key, str(c, "price"));
                    }
                    for (String key : List.of("old_total", "actual_amount")) {
                        d.put(key, fen);
                    }
                    for (String key : List.of("old_money", "actual_money")) {
                        d.put(key, yuan(new BigDecimal(fen)));
                    }
                    for (String key : List.of("difference_element", "difference_money", "difference_price", "difference_weight")) {
                        d.put(key, "0");
                    }
                    d.put("serial", l.get("serial"));
                    d.put("package_code", l.get("serial"));
                    d.put("status", isCached(l) ? "0" : "4");
                    d.put("username", State.users.get(phone).name);
                    d.put("created_name", State.users.get(phone).name);
                    d.put("created_at", l.get("createdAt"));
                    d.put("updated_at", isCached(l) ? l.get("createdAt") : l.get("clearedAt"));
                    return v2("", d);
                }
            }
            return v2fail("物品不存在");
        });
        // 27: warehouse stock (WarehouseApi's warehoused entries) leaves onto a car of the station
        s.put("/recycling/warehouse/category-list", (p, phone, ex) -> {
            String sortingId = p.getOrDefault("sorting_id", "");
            if (RecoveryApi.find("stations", "id", sortingId) == null) {
                return fail("分拣站不存在");
            }
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seedArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                list.add(Map.of("icon", str(c, "icon"), "id", str(c, "id"), "name", str(c, "name"), "parent_id", "0", "sorting_id", sortingId));
            }
            return ok("", list);
        });
        s.put("/recycling/warehouse/out-submit", (p, phone, ex) -> {
            JsonObject station = RecoveryApi.find("stations", "id", p.getOrDefault("sorting_id", ""));
            Map<String, List<Map<String, Object>>> byKind = new LinkedHashMap<>();
            for (Map<String, Object> e : stock(phone, null)) {
                JsonObject first = parent((String) e.get("secondId"));
                if (str(first, "id").equals(p.get("parent_id"))) {
                    byKind.computeIfAbsent((String) e.get("secondId"), k -> new ArrayList<>()).add(e);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            byKind.forEach((kind, entries) -> rows.add(row(kind, "", "1", entries)));
            Map<String, Object> d = summary(new ArrayList<>(), "");
            BigDecimal weight = BigDecimal.ZERO;
            BigDecimal amount = BigDecimal.ZERO;
            for (Map<String, Object> r : rows) {
                weight = weight.add(new BigDecimal((String) r.get("weight")));
                amount = amount.add(new BigDecimal((String) r.get("amount")));
            }
            d.put("list", rows);
            d.put("total", Map.of("total_weight", weight.toPlainString(), "estimated_Amount", amount.toPlainString()));
            d.put("total_weight", weight.toPlainString());
            d.put("total_price", amount.toPlainString());
            d.put("total_amount", amount.toPlainString());
            d.put("order_count", rows.size());
            d.put("sorting_id", str(station, "id"));
            d.put("sort_name", str(station, "name"));
            return ok("", d);
        });
        s.put("/recycling/warehouse/clear-order", (p, phone, ex) -> {
            String sortingId = p.getOrDefault("sorting_id", "");
            List<Map<String, Object>> out = stock(phone, Set.of(p.getOrDefault("id", "").split(",")));
            JsonObject car = car(sortingId, p.getOrDefault("transport_code", ""));
            if (out.isEmpty() || car == null) {
                return fail(out.isEmpty() ? "请选择要清运的货物" : "请选择车辆");
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> e : out) {
                e.put("status", "2");
                Map<String, Object> line = line(phone, sortingId, (String) e.get("secondId"), (String) e.get("weight"));
                State.stationLines.add(line);
                lines.add(line);
            }
            onto(lines, car);
            return ok("清运成功", operation("", str(car, "transport_code"), str(car, "serial"), "4", "清运成功"));
        });
    }

    /** The seed's stations, nearest to (longitude, latitude) first when both are known, with the distance in km. */
    private static Map<String, Object> stationList(String longitude, String latitude) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seedArray("stations")) {
            JsonObject st = e.getAsJsonObject();
            double km = 0;
            try {
                double lat1 = Math.toRadians(Double.parseDouble(latitude));
                double lat2 = Math.toRadians(Double.parseDouble(str(st, "latitude")));
                double dLng = Math.toRadians(Double.parseDouble(str(st, "longitude")) - Double.parseDouble(longitude));
                km = 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
            } catch (NumberFormatException unknown) {
                km = 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : List.of("id", "name", "address", "block", "status")) {
                row.put(key, str(st, key));
            }
            row.put("click", "");
            row.put("distance", String.format("%.2f", km));
            list.add(row);
        }
        list.sort((a, b) -> Double.compare(Double.parseDouble((String) a.get("distance")), Double.parseDouble((String) b.get("distance"))));
        Map<String, Object> answer = ok("", Map.of("list", list, "serial", List.of()));
        answer.put("totalPage", 1);
        return answer;
    }

    /** The id of the first seed station at the block with this id, or null. */
    private static String stationAt(String blockId) {
        JsonObject block = RecoveryApi.find("blocks", "id", blockId == null ? "" : blockId);
        for (JsonElement e : seedArray("stations")) {
            if (block != null && str(block, "block").equals(str(e.getAsJsonObject(), "block"))) {
                return str(e.getAsJsonObject(), "id");
            }
        }
        return null;
    }

    /** The collector's lines of the cached order with this fictitious number (none for ""). */
    private static List<Map<String, Object>> cached(String phone, String num) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> l : State.stationLines) {
            if (l.get("collector").equals(phone) && !num.isEmpty() && num.equals(l.get("fictitiousNum")) && isCached(l)) {
                list.add(l);
            }
        }
        return list;
    }

    private static boolean isCached(Map<String, Object> l) {
        return "".equals(l.get("transportCode"));
    }

    private static Map<String, Object> line(String phone, String sortingId, String secondId, String weight) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("serial", String.format("CL%06d", CLEAR_IDS.incrementAndGet()));
        l.put("collector", phone);
        l.put("sortingId", sortingId);
        l.put("secondId", secondId);
        l.put("weight", new BigDecimal(weight).stripTrailingZeros().toPlainString());
        l.put("fictitiousNum", "");
        l.put("transportCode", "");
        l.put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        l.put("clearedAt", "");
        return l;
    }

    /** Puts the lines onto the car: they leave the cached order and join the car's waybill. */
    private static void onto(List<Map<String, Object>> lines, JsonObject car) {
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (Map<String, Object> l : lines) {
            l.put("transportCode", str(car, "transport_code"));
            l.put("clearedAt", at);
        }
    }

    /** The seed car with this transport code that serves the station, or null. */
    private static JsonObject car(String sortingId, String transportCode) {
        JsonObject car = RecoveryApi.find("cars", "transport_code", transportCode);
        return car != null && str(car, "station_id").equals(sortingId) ? car : null;
    }

    /** The collector's warehoused stock entries, of these kinds unless null. */
    private static List<Map<String, Object>> stock(String phone, Set<String> kinds) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : State.stockEntries) {
            if (e.get("collector").equals(phone) && "1".equals(e.get("status")) && (kinds == null || kinds.contains(e.get("secondId")))) {
                list.add(e);
            }
        }
        return list;
    }

    /** The waybill of the car with this transport code: the collector's lines on it, added up. */
    private static Map<String, Object> waybill(String phone, String transportCode) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> l : State.stationLines) {
            if (l.get("collector").equals(phone) && !isCached(l) && l.get("transportCode").equals(transportCode)) {
                lines.add(l);
            }
        }
        return summary(lines, "");
    }

    /** Lines as the detail screens read them, with their totals and station. */
    private static Map<String, Object> summary(List<Map<String, Object>> lines, String num) {
        List<Object> rows = new ArrayList<>();
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> l : lines) {
            Map<String, Object> row = row((String) l.get("serial"), (String) l.get("fictitiousNum"), "", List.of(l));
            weight = weight.add(new BigDecimal((String) l.get("weight")));
            amount = amount.add(new BigDecimal((String) row.get("amount")));
            rows.add(row);
        }
        JsonObject station = lines.isEmpty() ? null : RecoveryApi.find("stations", "id", (String) lines.get(0).get("sortingId"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fictitious_num", num);
        d.put("list", rows);
        d.put("order_list", rows);
        d.put("total_weight", weight.toPlainString());
        d.put("total_price", yuan(amount.movePointRight(2)));
        d.put("total_amount", yuan(amount.movePointRight(2)));
        d.put("sorting_id", station == null ? "" : str(station, "id"));
        d.put("sort_name", station == null ? "" : str(station, "name"));
        d.put("button_total", "");
        d.put("total", Map.of("total_weight", weight.toPlainString(), "estimated_Amount", yuan(amount.movePointRight(2))));
        d.put("order_count", rows.size());
        return d;
    }

    /**
     * One row of lines (or stock entries) of one kind or order: as a detail line (id, category, weight,
     * price and amount in yuan) and as an order list row (cate_name, totals, status, station).
     */
    private static Map<String, Object> row(String id, String num, String status, List<Map<String, Object>> lines) {
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal fen = BigDecimal.ZERO;
        List<String> names = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            JsonObject c = child((String) l.get("secondId"));
            BigDecimal w = new BigDecimal((String) l.get("weight"));
            weight = weight.add(w);
            fen = fen.add(new BigDecimal(str(c, "price")).multiply(w));
            if (!names.contains(str(c, "name"))) {
                names.add(str(c, "name"));
            }
        }
        JsonObject c = child((String) lines.get(0).get("secondId"));
        String station = String.valueOf(lines.get(0).getOrDefault("sortingId", ""));
        station = station.isEmpty() ? "" : str(RecoveryApi.find("stations", "id", station), "name");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("serial", id);
        row.put("fictitious_num", num);
        row.put("status", status);
        row.put("recycling_id", State.users.get((String) lines.get(0).get("collector")).id);
        row.put("category_id", str(c, "id"));
        row.put("category_name", String.join("、", names));
        row.put("cate_name", String.join("、", names));
        row.put("name", str(c, "name"));
        row.put("first_name", str(parent(str(c, "id")), "name"));
        row.put("second_name", str(c, "name"));
        row.put("weight", weight.toPlainString());
        row.put("order_weight", weight.toPlainString());
        row.put("total_weight", weight.toPlainString());
        row.put("price", yuan(new BigDecimal(str(c, "price"))));
        row.put("amount", yuan(fen));
        row.put("order_price", yuan(fen));
        row.put("total_price", yuan(fen));
        row.put("sortname", station);
        row.put("sorting_name", station);
        return row;
    }

    /** The data of an answer to an order operation. */
    private static Map<String, Object> operation(String num, String transportCode, String serial, String status, String message) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fictitious_num", num);
        d.put("transport_code", transportCode);
        d.put("serial", serial);
        d.put("status", status);
        d.put("state", status.equals("1") ? "1" : "0");
        d.put("message", message);
        return d;
    }

    /** The seed's category child with this id, or null. */
    private static JsonObject child(String id) {
        JsonObject first = parent(id);
        for (JsonElement k : first == null ? new com.google.gson.JsonArray() : first.getAsJsonArray("children")) {
            if (str(k.getAsJsonObject(), "id").equals(id)) {
                return k.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first category holding the child with this id, or null. */
    private static JsonObject parent(String childId) {
        for (JsonElement e : seedArray("categories")) {
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("children")) {
                if (str(k.getAsJsonObject(), "id").equals(childId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean byPiece(JsonObject child) {
        return "1".equals(str(child, "typeCode"));
    }

    private static boolean positive(String number) {
        try {
            return number != null && new BigDecimal(number).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Fen as yuan with two decimals. */
    private static String yuan(BigDecimal fen) {
        return fen.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
