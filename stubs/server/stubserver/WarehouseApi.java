package stubserver;

import static stubserver.HomeApi.kg;
import static stubserver.HomeApi.number;
import static stubserver.MoneyApi.yuan;
import static stubserver.RecoveryApi.child;
import static stubserver.RecoveryApi.parent;
import static stubserver.RecoveryApi.positive;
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

import stubserver.State.Pack;
import stubserver.State.User;

/**
 * The warehouse area of the stand-in backend: packing the collector's stock into packages on a scale
 * bound to a block (State.packages, each with the code its label prints), the packages per block and
 * their deletion, warehouse entries weighed into the stock and warehoused (State.stockEntries) with
 * their monthly record, and booking a clearance of chosen packages (State.clearances), which the
 * clearance area tracks. The figures per block are the home area's warehouse-statistics.
 */
final class WarehouseApi {
    private static final AtomicInteger IDS = new AtomicInteger();

    private WarehouseApi() {
    }

    static void install() {
        IDS.set(0);
        contacts.clear();
        Map<String, StubServer.Endpoint> s = StubServer.SESSION;
        // 21: packing on the scale
        s.put("/recycling/warehouse/broke-cate-list", (p, phone, ex) -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seedArray("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                for (JsonElement k : c.getAsJsonArray("children")) {
                    k.getAsJsonObject().addProperty("ownCategoryId", str(k.getAsJsonObject(), "id"));
                }
                list.add(c);
            }
            return ok("", Map.of("list", list, "isAllowSet", "0"));
        });
        s.put("/v2/order/recycling/block-order/warehouse-submit", (p, phone, ex) -> {
            User u = State.users.get(phone);
            String blockId = State.devices.get(p.getOrDefault("deviceNum", ""));
            JsonObject c = child(p.getOrDefault("categoryId", ""));
            if (blockId == null) {
                return v2fail("该设备未绑定小区");
            }
            if (c == null || !positive(p.get("weight"))) {
                return v2fail(c == null ? "品类不存在" : "重量不能为空");
            }
            Pack k = byCode(phone, p.getOrDefault("recyclingId", ""));
            if (k != null && !k.clearance.isEmpty()) {
                return v2fail("该包裹正在清运中");
            }
            if (k == null) {
                int n = IDS.incrementAndGet();
                k = new Pack();
                k.collector = phone;
                k.blockId = blockId;
                k.id = String.valueOf(n);
                k.code = String.format("PK%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), n);
                k.showCode = String.format("%04d", n);
                State.packages.add(k);
            }
            k.time = System.currentTimeMillis() / 1000;
            k.weight = Double.parseDouble(p.get("weight"));
            k.secondId = str(c, "id");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", k.id);
            d.put("cateName", str(c, "name"));
            d.put("qrCode", k.code);
            d.put("showPackCode", k.showCode);
            d.put("weight", kg(k.weight));
            d.put("name", u.name);
            d.put("createdAt", at(k.time));
            d.put("phone", u.phone);
            return v2("包裹" + k.showCode + "已入库", d);
        });
        // 46: a scanned label's package
        s.put("/recycling/warehouse/package-info", (p, phone, ex) -> {
            Pack k = byCode(phone, p.getOrDefault("package_code", ""));
            if (k == null) {
                return fail("包裹不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", k.id);
            d.put("cateName", str(child(k.secondId), "name"));
            d.put("qrCode", k.code);
            d.put("showPackCode", k.showCode);
            d.put("weight", kg(k.weight));
            Map<String, Object> answer = ok("", d);
            // 1: a label to weigh again, 6: weighed as another kind, else in a clearance
            answer.put("error_code", !k.clearance.isEmpty() ? 2 : k.secondId.equals(p.get("second_id")) ? 1 : 6);
            return answer;
        });
        // 22: the packages per block
        s.put("/recycling/warehouse/warehouse-statistics-detail", (p, phone, ex) -> {
            String blockId = p.getOrDefault("block_id", "");
            Object info = null;
            Map<?, ?> all = (Map<?, ?>) StubServer.SESSION.get("/recycling/warehouse/warehouse-statistics").answer(p, phone, ex).get("data");
            for (Object point : (List<?>) all.get("list")) {
                if (blockId.equals(((Map<?, ?>) point).get("block_id"))) {
                    info = point;
                }
            }
            Map<String, Map<String, Object>> byFirst = new LinkedHashMap<>();
            for (Pack k : State.packages) {
                if (k.collector.equals(phone) && k.blockId.equals(blockId) && k.soldAt == 0) {
                    JsonObject c = child(k.secondId);
                    JsonObject first = parent(k.secondId);
                    Map<String, Object> group = byFirst.computeIfAbsent(str(first, "id"), f -> new LinkedHashMap<>(
                            Map.of("first_name", str(first, "name"), "total_money", BigDecimal.ZERO, "detail_list", new ArrayList<>())));
                    BigDecimal amount = new BigDecimal(str(c, "price")).multiply(BigDecimal.valueOf(k.weight));
                    group.put("total_money", ((BigDecimal) group.get("total_money")).add(amount));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", k.id);
                    row.put("amount", fen(amount));
                    row.put("pack_time", at(k.time));
                    row.put("first_name", str(first, "name"));
                    row.put("qrCode", k.code);
                    row.put("showPackCode", k.showCode);
                    row.put("price", str(c, "price"));
                    row.put("second_name", str(c, "name"));
                    row.put("type", str(c, "typeCode"));
                    row.put("weight", kg(k.weight));
                    ((List<Object>) group.get("detail_list")).add(row);
                }
            }
            byFirst.values().forEach(g -> g.put("total_money", fen((BigDecimal) g.get("total_money"))));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("info", info);
            d.put("list", new ArrayList<>(byFirst.values()));
            return ok("", d);
        });
        s.put("/recycling/warehouse/warehouse-account-del", (p, phone, ex) -> {
            Pack k = byId(phone, p.getOrDefault("id", ""));
            if (k == null || !k.clearance.isEmpty()) {
                return fail(k == null ? "包裹不存在" : "该包裹正在清运中");
            }
            State.packages.remove(k);
            return ok("删除成功", null);
        });
        // 24: booking a clearance of packages
        s.put("/recycling/warehouse/booking-clearance", (p, phone, ex) -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seedArray("stations")) {
                JsonObject st = e.getAsJsonObject();
                JsonObject block = RecoveryApi.find("blocks", "block", str(st, "block"));
                if (str(st, "recycling_id").equals(State.users.get(phone).id) && block != null) {
                    list.add(Map.of("id", str(block, "id"), "block_name", str(st, "block"), "address", str(st, "address")));
                }
            }
            return ok("", Map.of("list", list));
        });
        s.put("/v2/order/recycling/block-order/pack-list", (p, phone, ex) -> {
            String blockId = p.getOrDefault("blockId", "");
            JsonObject block = RecoveryApi.find("blocks", "id", blockId);
            if (block == null) {
                return v2fail("小区不存在");
            }
            Map<String, Map<String, Object>> byFirst = new LinkedHashMap<>();
            Map<String, Map<String, Object>> bySecond = new LinkedHashMap<>();
            for (Pack k : free(phone, blockId, null)) {
                JsonObject c = child(k.secondId);
                JsonObject first = parent(k.secondId);
                Map<String, Object> group = byFirst.computeIfAbsent(str(first, "id"), f -> new LinkedHashMap<>(Map.of(
                        "firstId", f, "parentName", str(first, "name"), "cateImage", str(first, "icon"), "packList", new ArrayList<>())));
                Map<String, Object> kind = bySecond.computeIfAbsent(k.secondId, id -> {
                    Map<String, Object> row = new LinkedHashMap<>(Map.of("cateId", id, "cateName", str(c, "name"),
                            "firstId", str(first, "id"), "price", str(c, "price"), "typeCode", str(c, "typeCode"),
                            "cateImage", str(c, "icon"), "packNum", 0, "weight", 0.0));
                    ((List<Object>) group.get("packList")).add(row);
                    return row;
                });
                kind.put("packNum", (Integer) kind.get("packNum") + 1);
                kind.put("weight", (Double) kind.get("weight") + k.weight);
            }
            for (Map<String, Object> kind : bySecond.values()) {
                double weight = (Double) kind.get("weight");
                kind.put("totalAmount", fen(new BigDecimal((String) kind.get("price")).multiply(BigDecimal.valueOf(weight))));
                kind.put("weight", kg(weight));
                kind.put("packNum", String.valueOf(kind.get("packNum")));
            }
            User u = State.users.get(phone);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("list", new ArrayList<>(byFirst.values()));
            d.put("block", str(block, "block"));
            d.put("blockId", blockId);
            d.put("name", u.name);
            d.put("phone", contacts.getOrDefault(phone, u.phone));
            d.put("address", str(block, "province") + str(block, "city") + str(block, "district") + str(block, "street"));
            return v2("", d);
        });
        s.put("/v2/order/recycling/block-order/make-submit", (p, phone, ex) -> {
            List<Pack> chosen = free(phone, p.getOrDefault("blockId", ""), Set.of(p.getOrDefault("categoryId", "").split(",")));
            if (chosen.isEmpty()) {
                return v2fail("您还未选择包裹");
            }
            String serial = String.format("QY%06d", State.clearances.size() + 1);
            List<String> ids = new ArrayList<>();
            for (Pack k : chosen) {
                k.clearance = serial;
                ids.add(k.id);
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("serial", serial);
            order.put("collector", phone);
            order.put("blockId", p.get("blockId"));
            order.put("packages", ids);
            order.put("status", "2");
            order.put("createdAt", at(System.currentTimeMillis() / 1000));
            State.clearances.add(order);
            return v2("预约成功", Map.of("serial", serial));
        });
        // ClearedOrderDetailActivity: the packages to clear or cleared, and the contact phone
        s.put("/recycling/warehouse/warehouse-submit-order", (p, phone, ex) -> {
            String blockId = p.getOrDefault("block_id", "");
            return clearanceDetail(phone, blockId, free(phone, blockId, Set.of(p.getOrDefault("id", "").split(","))));
        });
        s.put("/recycling/warehouse/warehouse-subscribe-detail", (p, phone, ex) -> {
            String serial = p.getOrDefault("serial", "");
            String blockId = "";
            List<Pack> in = new ArrayList<>();
            for (Pack k : State.packages) {
                if (k.collector.equals(phone) && !serial.isEmpty() && k.clearance.equals(serial)) {
                    in.add(k);
                    blockId = k.blockId;
                }
            }
            return in.isEmpty() ? fail("订单不存在") : clearanceDetail(phone, blockId, in);
        });
        s.put("/recycling/warehouse/warehouse-modify-phone", (p, phone, ex) -> {
            if (!p.getOrDefault("phone", "").matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            contacts.put(phone, p.get("phone"));
            return ok("修改成功", null);
        });
        // 23: weighing into the stock, warehousing, the inventory and its record
        s.put("/recycling/warehouse/waste-list", (p, phone, ex) -> {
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
        s.put("/recycling/warehouse/in-submit", (p, phone, ex) -> {
            JsonObject c = child(p.getOrDefault("second_id", ""));
            if (c == null || !positive(p.get("weight")) || p.getOrDefault("device_num", "").isEmpty()) {
                return fail(c == null ? "品类不存在" : !positive(p.get("weight")) ? "重量不能为0" : "请先连接蓝牙电子秤");
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("serial", String.format("RK%06d", State.stockEntries.size() + 1));
            e.put("collector", phone);
            e.put("secondId", str(c, "id"));
            e.put("weight", p.get("weight"));
            e.put("deviceNum", p.get("device_num"));
            e.put("status", "0");
            e.put("createdAt", at(System.currentTimeMillis() / 1000));
            State.stockEntries.add(e);
            return ok("添加成功", Map.of("serial", e.get("serial"), "message", "添加成功", "status", "0"));
        });
        s.put("/recycling/warehouse/in-submit-list", (p, phone, ex) -> {
            List<Object> rows = new ArrayList<>();
            BigDecimal weight = BigDecimal.ZERO;
            BigDecimal amount = BigDecimal.ZERO;
            for (Map<String, Object> e : entries(phone, p.get("serial"), "0")) {
                JsonObject c = child((String) e.get("secondId"));
                BigDecimal w = new BigDecimal((String) e.get("weight"));
                BigDecimal a = new BigDecimal(str(c, "price")).multiply(w);
                weight = weight.add(w);
                amount = amount.add(a);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", e.get("serial"));
                row.put("serial", e.get("serial"));
                row.put("category_id", str(c, "id"));
                row.put("category_name", str(c, "name"));
                row.put("first_name", str(parent(str(c, "id")), "name"));
                row.put("second_name", str(c, "name"));
                row.put("weight", e.get("weight"));
                row.put("price", yuan(new BigDecimal(str(c, "price"))));
                row.put("amount", yuan(a));
                row.put("scrap_info", Map.of("amount", a.movePointLeft(2).doubleValue(), "first_name", row.get("first_name"),
                        "price", row.get("price"), "second_name", str(c, "name"), "weight", e.get("weight")));
                rows.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("list", rows);
            d.put("order_list", rows);
            d.put("order_count", rows.size());
            d.put("total_weight", weight.toPlainString());
            d.put("total_price", yuan(amount));
            d.put("total_amount", yuan(amount));
            return ok("", d);
        });
        s.put("/recycling/warehouse/in-warehouse", (p, phone, ex) -> {
            List<Map<String, Object>> in = entries(phone, p.get("serial"), "0");
            if (in.isEmpty()) {
                return fail("请先添加物品到订单中");
            }
            in.forEach(e -> e.put("status", "1"));
            return ok("入库成功", null);
        });
        s.put("/recycling/warehouse/in-list", (p, phone, ex) -> stock(phone, null));
        s.put("/recycling/warehouse/detail", (p, phone, ex) -> stock(phone, p.getOrDefault("parent_id", "")));
        s.put("/recycling/warehouse/record", (p, phone, ex) -> {
            String[] month = p.getOrDefault("month", "").split("-");
            List<Object> rows = new ArrayList<>();
            BigDecimal balance = BigDecimal.ZERO;
            for (Map<String, Object> e : entries(phone, null, "1")) {
                String[] at = ((String) e.get("createdAt")).split("-");
                JsonObject c = child((String) e.get("secondId"));
                BigDecimal a = new BigDecimal(str(c, "price")).multiply(new BigDecimal((String) e.get("weight")));
                balance = balance.add(a);
                if (month.length < 2 || Integer.parseInt(month[0]) == Integer.parseInt(at[0])
                        && Integer.parseInt(month[1]) == Integer.parseInt(at[1])) {
                    rows.add(0, Map.of("balance", yuan(balance), "created_at", e.get("createdAt"), "deal_amount", yuan(a),
                            "type_name", str(c, "name") + " " + e.get("weight") + (byPiece(c) ? "件" : "公斤") + "入库"));
                }
            }
            int limit = Math.max(1, (int) number(p.get("limit"), 10));
            int page = Math.max(1, (int) number(p.get("page"), 1));
            Map<String, Object> answer = ok("", Map.of("list",
                    rows.subList(Math.min(rows.size(), (page - 1) * limit), Math.min(rows.size(), page * limit))));
            answer.put("totalPage", (rows.size() + limit - 1) / limit);
            return answer;
        });
    }

    /** The contact phone a collector (phone) set for clearances. */
    private static final Map<String, String> contacts = new java.util.concurrent.ConcurrentHashMap<>();

    private static Map<String, Object> clearanceDetail(String phone, String blockId, List<Pack> in) {
        JsonObject block = RecoveryApi.find("blocks", "id", blockId);
        List<Object> list = new ArrayList<>();
        double weight = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (Pack k : in) {
            JsonObject c = child(k.secondId);
            weight += k.weight;
            money = money.add(new BigDecimal(str(c, "price")).multiply(BigDecimal.valueOf(k.weight)));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", k.id);
            row.put("first_id", str(parent(k.secondId), "id"));
            row.put("first_name", str(parent(k.secondId), "name"));
            row.put("pack_time", at(k.time));
            row.put("package_code", k.showCode);
            row.put("price", str(c, "price"));
            row.put("second_id", k.secondId);
            row.put("second_name", str(c, "name"));
            row.put("status", k.clearance.isEmpty() ? "0" : "1");
            row.put("weight", kg(k.weight));
            list.add(row);
        }
        User u = State.users.get(phone);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("address", block == null ? "" : str(block, "province") + str(block, "city") + str(block, "district") + str(block, "street"));
        d.put("list", list);
        d.put("name", u.name);
        d.put("phone", contacts.getOrDefault(phone, u.phone));
        d.put("block_name", block == null ? "" : str(block, "block"));
        d.put("total_money", fen(money));
        d.put("total_weight", kg(weight));
        return ok("", d);
    }

    /** The inventory: each first category's warehoused weight and value, or with parentId its kinds. */
    private static Map<String, Object> stock(String phone, String parentId) {
        Map<String, BigDecimal[]> byId = new LinkedHashMap<>();
        for (JsonElement e : seedArray("categories")) {
            JsonObject first = e.getAsJsonObject();
            if (parentId == null) {
                byId.put(str(first, "id"), new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO});
            } else if (str(first, "id").equals(parentId)) {
                for (JsonElement k : first.getAsJsonArray("children")) {
                    byId.put(str(k.getAsJsonObject(), "id"), new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO});
                }
            }
        }
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> e : entries(phone, null, "1")) {
            String second = (String) e.get("secondId");
            BigDecimal[] sum = byId.get(parentId == null ? str(parent(second), "id") : second);
            if (sum != null) {
                BigDecimal w = new BigDecimal((String) e.get("weight"));
                BigDecimal a = new BigDecimal(str(child(second), "price")).multiply(w);
                sum[0] = sum[0].add(w);
                sum[1] = sum[1].add(a);
                weight = weight.add(w);
                amount = amount.add(a);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> x : byId.entrySet()) {
            JsonObject c = parentId == null ? RecoveryApi.find("categories", "id", x.getKey()) : child(x.getKey());
            if (parentId != null && x.getValue()[0].signum() == 0) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("amount", yuan(x.getValue()[1]));
            if (parentId == null) {
                // a kind's row has no id: the detail screen adds its header and total once, while its first row's id is 0
                row.put("id", Integer.parseInt(x.getKey()));
            }
            row.put("name", str(c, "name"));
            row.put("weight", x.getValue()[0].toPlainString());
            row.put("first_name", parentId == null ? str(c, "name") : str(parent(x.getKey()), "name"));
            row.put("second_name", parentId == null ? "" : str(c, "name"));
            row.put("price", parentId == null ? "" : yuan(new BigDecimal(str(c, "price"))));
            list.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("total_amount", yuan(amount));
        d.put("total_weight", weight.toPlainString());
        d.put("total_income", yuan(BigDecimal.valueOf(State.packages.stream()
                .filter(k -> k.collector.equals(phone) && k.soldAt > 0).mapToLong(k -> k.income).sum())));
        d.put("total", Map.of("total_weight", weight.toPlainString(), "estimated_Amount", yuan(amount)));
        return ok("", d);
    }

    /** The collector's warehouse entries with this status, only those of serials (a list, comma separated) unless null. */
    private static List<Map<String, Object>> entries(String phone, String serials, String status) {
        Set<String> wanted = serials == null ? null : Set.of(serials.replaceAll("[\\[\\]\\s]", "").split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : State.stockEntries) {
            if (e.get("collector").equals(phone) && status.equals(e.get("status")) && (wanted == null || wanted.contains(e.get("serial")))) {
                list.add(e);
            }
        }
        return list;
    }

    /** The collector's unsold packages at the block not booked yet, of these kinds unless null. */
    private static List<Pack> free(String phone, String blockId, Set<String> kinds) {
        List<Pack> list = new ArrayList<>();
        for (Pack k : State.packages) {
            if (k.collector.equals(phone) && k.blockId.equals(blockId) && k.soldAt == 0 && k.clearance.isEmpty()
                    && !k.code.isEmpty() && (kinds == null || kinds.contains(k.secondId))) {
                list.add(k);
            }
        }
        return list;
    }

    private static Pack byCode(String phone, String code) {
        for (Pack k : State.packages) {
            if (k.collector.equals(phone) && !code.isEmpty() && k.code.equals(code)) {
                return k;
            }
        }
        return null;
    }

    private static Pack byId(String phone, String id) {
        for (Pack k : State.packages) {
            if (k.collector.equals(phone) && !id.isEmpty() && k.id.equals(id)) {
                return k;
            }
        }
        return null;
    }

    /** Whether the seed's child is counted in pieces (typeCode "1"); the warehouse screens say so with type_code "0". */
    private static boolean byPiece(JsonObject child) {
        return "1".equals(str(child, "typeCode"));
    }

    static String fen(BigDecimal amount) {
        return amount.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static String at(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }
}
