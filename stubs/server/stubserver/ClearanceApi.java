package stubserver;

import static stubserver.HomeApi.kg;
import static stubserver.HomeApi.number;
import static stubserver.MoneyApi.yuan;
import static stubserver.RecoveryApi.child;
import static stubserver.RecoveryApi.childNamed;
import static stubserver.RecoveryApi.parent;
import static stubserver.RecoveryApi.positive;
import static stubserver.RecoveryApi.seedArray;
import static stubserver.RecoveryApi.str;
import static stubserver.RecoveryApi.v2;
import static stubserver.RecoveryApi.v2fail;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.WarehouseApi.fen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.State.Pack;
import stubserver.State.User;

/**
 * The clearance area of the stand-in backend: the booked clearances (State.clearances, made by the
 * warehouse area) as they are tracked, confirmed and appealed, the sorting-centre pickups and the
 * order lists that weighing made; and the clearing of stations on site and of warehouse stock, onto
 * transit cars.
 * The car and the sorting centre (seed.json "sortingCentres", each with the collectors it serves and
 * its car) are other parties: StubServer.otherPartyActs moves a clearance or a pickup on as they would.
 */
final class ClearanceApi {
    private static final String BK = "/v2/order/recycling/block-order/";
    private static final String SUB = "/v2/order/recycling/subscribe/";

    private ClearanceApi() {
    }

    static void install() {
        installOrders();
        installStations();
    }

    // ---- clearance orders, sorting-centre pickups, order lists (jobs 25, 28, 29) ----

    private static void installOrders() {
        Map<String, StubServer.Endpoint> s = StubServer.SESSION;
        // 25: the clearances booked from packages, their kinds confirmed or appealed
        s.put(BK + "order-list", (p, phone, ex) -> {
            String status = p.getOrDefault("status", "");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : State.clearances) {
                if (phone.equals(c.get("collector")) && (status.isEmpty() || status.equals(c.get("status")))) {
                    rows.add(0, clearanceData(c));
                }
            }
            return v2("", page(rows, p.get("page"), p.get("limit")));
        });
        s.put(BK + "warehouse-list", (p, phone, ex) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : State.clearances) {
                if (phone.equals(c.get("collector")) && "6".equals(c.get("status"))) {
                    rows.add(0, clearanceData(c));
                }
            }
            return v2("", page(rows, "1", String.valueOf(Math.max(1, rows.size()))));
        });
        StubServer.Endpoint detail = (p, phone, ex) -> {
            Map<String, Object> c = clearance(phone, p.get("serial"));
            return c == null ? v2fail("订单不存在") : v2("", clearanceData(c));
        };
        s.put(BK + "order-detail", detail);
        s.put(BK + "sorting-order-detail", detail);
        s.put(BK + "make-cancel", (p, phone, ex) -> {
            Map<String, Object> c = clearance(phone, p.get("serial"));
            if (c == null || !"2".equals(c.get("status"))) {
                return v2fail(c == null ? "订单不存在" : "订单已取货，不能取消");
            }
            c.put("status", "0");
            c.put("updatedAt", now());
            packs(c, null).forEach(k -> k.clearance = "");
            return v2("取消成功", null);
        });
        s.put(BK + "sorting-pack-detail", (p, phone, ex) -> {
            Map<String, Object> c = clearance(phone, p.get("serial"));
            String cateId = p.getOrDefault("cateId", "");
            List<Pack> in = c == null ? List.of() : packs(c, cateId);
            if (in.isEmpty()) {
                return v2fail("包裹不存在");
            }
            JsonObject kind = child(cateId);
            String status = kindStatus(c, cateId);
            String content = appeals(c).getOrDefault(cateId, "");
            boolean weighed = "12".equals(status) || "6".equals(status);
            List<Object> list = new ArrayList<>();
            double weight = 0;
            for (Pack k : in) {
                weight += k.weight;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("actualAmount", fen(price(k).multiply(BigDecimal.valueOf(k.weight))));
                row.put("cateId", cateId);
                row.put("cateName", str(kind, "name"));
                row.put("centerWeight", weighed ? kg(k.weight) : "");
                row.put("content", content);
                row.put("impurityWeight", weighed ? "0.00" : "");
                row.put("packCode", k.showCode);
                row.put("typeCode", str(kind, "typeCode"));
                row.put("serial", c.get("serial"));
                row.put("status", status);
                row.put("statusName", "6".equals(status) ? "已结算" : weighed ? "待确认" : "");
                row.put("weight", kg(k.weight));
                list.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("cateName", str(kind, "name"));
            d.put("parentName", str(kind, "parentName"));
            d.put("diffPrice", "0");
            d.put("impurityWeight", "0.00");
            d.put("list", list);
            d.put("packTotalNum", String.valueOf(in.size()));
            d.put("price", str(kind, "price"));
            d.put("serial", c.get("serial"));
            d.put("status", status);
            d.put("totalAmount", fen(new BigDecimal(str(kind, "price")).multiply(BigDecimal.valueOf(weight))));
            d.put("totalWeight", kg(weight));
            d.put("appealCode", weighed && content.isEmpty() ? "1" : "0");
            return v2("", d);
        });
        s.put(BK + "make-confirm", (p, phone, ex) -> {
            Map<String, Object> c = clearance(phone, p.get("serial"));
            String cateId = p.getOrDefault("cateId", "");
            if (c == null || packs(c, cateId).isEmpty() || !"12".equals(kindStatus(c, cateId))) {
                return v2fail(c == null ? "订单不存在" : "该品类不在待确认状态");
            }
            long at = System.currentTimeMillis() / 1000;
            for (Pack k : packs(c, cateId)) {
                k.soldAt = at;
                k.income = price(k).multiply(BigDecimal.valueOf(k.weight)).setScale(0, RoundingMode.HALF_UP).longValue();
            }
            confirmed(c).add(cateId);
            if (kinds(c).stream().allMatch(confirmed(c)::contains)) {
                c.put("status", "6");
                c.put("updatedAt", now());
            }
            return v2("确认成功", null);
        });
        s.put(BK + "make-appeal", (p, phone, ex) -> {
            Map<String, Object> c = clearance(phone, p.get("serial"));
            String cateId = p.getOrDefault("cateId", "");
            String status = c == null ? "" : kindStatus(c, cateId);
            if (c == null || packs(c, cateId).isEmpty() || !("12".equals(status) || "6".equals(status))) {
                return v2fail(c == null ? "订单不存在" : "该品类还不能申诉");
            }
            if (p.getOrDefault("content", "").trim().isEmpty()) {
                return v2fail("请填写申诉内容");
            }
            if (appeals(c).containsKey(cateId)) {
                return v2fail("该品类已申诉");
            }
            appeals(c).put(cateId, p.get("content").trim());
            return v2("申诉已提交", null);
        });
        // 28: pickups of warehoused stock booked with the collector's sorting centre
        s.put(SUB + "appointment", (p, phone, ex) -> v2("", days()));
        s.put("/recycling/station/visiting-period-list", (p, phone, ex) -> ok("", days()));
        s.put("/v2/order/recycling/warehouse/list", (p, phone, ex) -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : stock(phone).entrySet()) {
                JsonObject kind = child(e.getKey());
                if (e.getValue().signum() > 0) {
                    list.add(Map.of("name", str(kind, "name"), "price", yuan(new BigDecimal(str(kind, "price"))),
                            "isSelected", false, "weight", e.getValue().toPlainString()));
                }
            }
            return v2("", Map.of("list", list));
        });
        s.put(SUB + "make", (p, phone, ex) -> {
            JsonObject centre = centre(phone, p.get("sorting_id"));
            if (p.getOrDefault("visiting_day", "").trim().isEmpty()) {
                return v2fail("请选择上门时间");
            }
            if (centre == null) {
                return v2fail("请联系管理员绑定分拣中心");
            }
            Map<String, BigDecimal> stock = stock(phone);
            List<Object> scraps = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("category", "[]")).getAsJsonArray()) {
                JsonObject kind = childNamed(str(e.getAsJsonObject(), "name"));
                BigDecimal weight = new BigDecimal(str(e.getAsJsonObject(), "weight"));
                if (kind == null || weight.compareTo(stock.getOrDefault(str(kind, "id"), BigDecimal.ZERO)) > 0) {
                    return v2fail("库存不足");
                }
                scraps.add(Map.of("secondId", str(kind, "id"), "weight", weight.toPlainString()));
            }
            if (scraps.isEmpty()) {
                return v2fail("请选择废品");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("serial", String.format("FJ%06d", State.pickups.size() + 1));
            o.put("collector", phone);
            o.put("sorting", str(centre, "id"));
            o.put("scraps", scraps);
            o.put("status", "1");
            o.put("visiting_day", p.get("visiting_day").trim());
            o.put("created_at", now());
            State.pickups.add(o);
            return v2("预约成功", Map.of("serial", o.get("serial")));
        });
        s.put(SUB + "list", (p, phone, ex) -> v2("", pickups(phone, Set.of(), p)));
        s.put("/common/order/sorting-unfinished-list", (p, phone, ex) ->
                ok("", pickups(phone, Set.of("1", "2", "3", "4", "7", "8", "9", "10"), p)));
        s.put("/common/order/sorting-finish-list", (p, phone, ex) -> ok("", pickups(phone, Set.of("6"), p)));
        s.put("/common/order/sorting-cancel-list", (p, phone, ex) -> ok("", pickups(phone, Set.of("5"), p)));
        s.put(SUB + "detail", (p, phone, ex) -> {
            Map<String, Object> o = pickup(phone, p.get("serial"));
            if (o == null) {
                return v2fail("订单不存在");
            }
            JsonObject centre = RecoveryApi.find("sortingCentres", "id", (String) o.get("sorting"));
            JsonObject car = centre.getAsJsonObject("car");
            List<Object> scraps = new ArrayList<>();
            for (Object x : (List<?>) o.get("scraps")) {
                Map<?, ?> scrap = (Map<?, ?>) x;
                JsonObject kind = child((String) scrap.get("secondId"));
                scraps.add(Map.of("ico", str(kind, "icon"), "large_class", str(kind, "name"), "weight_amount", scrap.get("weight"),
                        "total_pay", yuan(new BigDecimal(str(kind, "price")).multiply(new BigDecimal((String) scrap.get("weight"))))));
            }
            Map<String, Object> d = new LinkedHashMap<>(pickupRow(o));
            d.put("actual_amount", d.remove("pay_amount"));
            d.put("all_weight", d.get("total_weight"));
            d.put("driver_info", Map.of("name", str(car, "driverName"), "phone", str(car, "driverPhone")));
            d.put("sorting_info", Map.of("name", str(centre, "name"), "contacts", str(centre, "contacts"), "phone", str(centre, "phone")));
            d.put("flow", "6".equals(o.get("status")) ? "分拣中心已付款" : "");
            d.put("scrap_info", scraps);
            return v2("", d);
        });
        s.put(SUB + "modify-time", (p, phone, ex) -> pickupMoves(phone, p.get("serial"), Set.of("1", "2", "3", "7", "9", "10"), null,
                p.getOrDefault("visiting_day", "").trim(), "修改成功"));
        s.put(SUB + "cancel", (p, phone, ex) -> pickupMoves(phone, p.get("serial"), Set.of("1", "2", "3", "7", "9", "10"), "5", null, "取消成功"));
        s.put(SUB + "recycling-confirm", (p, phone, ex) -> pickupMoves(phone, p.get("serial"), Set.of("2", "3", "7"), "8", null, "确认成功"));
        // the sorting centres' prices of the seed's categories, in the form of the warehouse's waste list
        s.put("/recycling/sorting/category", (p, phone, ex) -> StubServer.SESSION.get("/recycling/warehouse/waste-list").answer(p, phone, ex));
        s.put("/common/sorting/category-list", (p, phone, ex) -> {
            Map<String, Object> all = StubServer.SESSION.get("/recycling/warehouse/waste-list").answer(p, phone, ex);
            String name = p.getOrDefault("name", "");
            List<Object> list = new ArrayList<>();
            for (Object first : (List<?>) ((Map<?, ?>) all.get("data")).get("list")) {
                Map<String, Object> f = new LinkedHashMap<>((Map<String, Object>) first);
                f.put("children", ((List<?>) f.get("children")).stream().filter(k -> ((String) ((Map<?, ?>) k).get("name")).contains(name)).toList());
                if (!((List<?>) f.get("children")).isEmpty()) {
                    list.add(f);
                }
            }
            return ok("", Map.of("list", list));
        });
        // 29: the orders that weighing made, newest first, paged
        s.put("/v2/order/customer/ordinary/list", (p, phone, ex) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> l : weighed(phone, p.getOrDefault("state", ""))) {
                State.Resident r = State.residents.stream().filter(x -> x.id.equals(l.get("customerId"))).findFirst().orElse(null);
                JsonObject block = RecoveryApi.find("blocks", "id", (String) l.get("blockId"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("serial", l.get("serial"));
                row.put("status", Integer.parseInt((String) l.get("status")));
                row.put("actual_amount", l.get("amount"));
                row.put("block_name", block == null ? "" : str(block, "block"));
                row.put("address", block == null ? "" : str(block, "district") + str(block, "street"));
                row.put("customer_name", r == null ? "" : r.nickname);
                row.put("customer_phone", r == null ? "" : r.phone);
                row.put("contact", row.get("customer_name"));
                row.put("telephone", row.get("customer_phone"));
                row.put("created_at", l.get("createdAt"));
                row.put("icon", l.get("icon"));
                row.put("recycling_phone", phone);
                row.put("round", "");
                row.put("scraps", List.of(l.get("secondName")));
                row.put("scraps_count", "1");
                row.put("second_name", l.get("secondName"));
                row.put("type", 0);
                row.put("visiting_day", "");
                row.put("visiting_period", "");
                rows.add(row);
            }
            return v2("", page(rows, p.get("page"), p.get("page_num")));
        });
        StubServer.Endpoint ordinary = (p, phone, ex) -> {
            JsonObject centre = centre(phone, null);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> l : weighed(phone, "")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", l.get("serial"));
                row.put("serial", l.get("serial"));
                row.put("parent_category_name", l.get("parentName"));
                row.put("category_name", l.get("secondName"));
                row.put("cate_name", l.get("secondName"));
                row.put("sorting_name", centre == null ? "" : str(centre, "name"));
                row.put("actual_weight", "0");
                row.put("total_weight", l.get("weight"));
                row.put("weight", l.get("weight"));
                row.put("impurity_weight", "0");
                row.put("price", l.get("price"));
                row.put("pay_amount", l.get("amount"));
                row.put("total_price", l.get("amount"));
                row.put("pay_type", "0");
                row.put("status", "1".equals(l.get("status")) ? "3" : "4");
                row.put("created_at", l.get("createdAt"));
                row.put("updated_at", "1".equals(l.get("status")) ? l.get("paidAt") : l.get("createdAt"));
                rows.add(row);
            }
            return v2("", page(rows, p.get("page"), p.get("limit")));
        };
        s.put("/v2/order/recycling/ordinary/list", ordinary);
        s.put("/v2/order/recycling/ordinary/new-list", ordinary);
    }

    /** What the car and the sorting centre do next to the clearance or pickup of this serial; false when nothing is left to them. */
    static boolean otherPartyActs(String serial) {
        for (Map<String, Object> c : State.clearances) {
            if (c.get("serial").equals(serial)) {
                // booked → picked up by the centre's car → arrived at the centre → weighed there, to be confirmed
                String next = Map.of("2", "1", "1", "8", "8", "7").get((String) c.get("status"));
                if (next != null) {
                    c.put("status", next);
                    JsonObject centre = centre((String) c.get("collector"), null);
                    if (centre != null) {
                        c.putIfAbsent("sorting", str(centre, "id"));
                    }
                    c.put(Map.of("1", "pickTime", "8", "arriveTime", "7", "weighedAt").get(next), now());
                }
                return next != null;
            }
        }
        for (Map<String, Object> o : State.pickups) {
            if (o.get("serial").equals(serial)) {
                // booked → taken by the centre (its car comes) ... the collector confirms the visit → paid
                String next = Map.of("1", "2", "8", "6").get((String) o.get("status"));
                if (next != null) {
                    o.put("status", next);
                }
                return next != null;
            }
        }
        return false;
    }

    /** A clearance as its list row and its detail read it (OrderInfo, AllData). */
    private static Map<String, Object> clearanceData(Map<String, Object> c) {
        String status = (String) c.get("status");
        User u = State.users.get((String) c.get("collector"));
        JsonObject block = RecoveryApi.find("blocks", "id", (String) c.get("blockId"));
        JsonObject centre = c.containsKey("sorting") ? RecoveryApi.find("sortingCentres", "id", (String) c.get("sorting")) : null;
        JsonObject car = centre == null ? new JsonObject() : centre.getAsJsonObject("car");
        List<Object> list = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        double weight = 0;
        double paidWeight = 0;
        int paidPacks = 0;
        int packs = 0;
        for (String cateId : kinds(c)) {
            JsonObject kind = child(cateId);
            List<Pack> in = packs(c, cateId);
            double w = in.stream().mapToDouble(k -> k.weight).sum();
            BigDecimal a = new BigDecimal(str(kind, "price")).multiply(BigDecimal.valueOf(w));
            String kindStatus = kindStatus(c, cateId);
            amount = amount.add(a);
            weight += w;
            packs += in.size();
            if ("6".equals(kindStatus)) {
                paid = paid.add(a);
                paidWeight += w;
                paidPacks += in.size();
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cateId", cateId);
            row.put("cateName", str(kind, "name"));
            row.put("packNum", String.valueOf(in.size()));
            row.put("price", str(kind, "price"));
            row.put("status", kindStatus);
            row.put("batch", "1");
            row.put("totalAmount", fen(a));
            row.put("weight", kg(w));
            row.put("typeCode", str(kind, "typeCode"));
            list.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("serial", c.get("serial"));
        d.put("packSerial", c.get("serial"));
        d.put("status", status);
        d.put("block", block == null ? "" : str(block, "block"));
        d.put("address", block == null ? "" : str(block, "province") + str(block, "city") + str(block, "district") + str(block, "street"));
        d.put("name", u.name);
        d.put("phone", u.phone);
        d.put("sortName", centre == null ? "" : str(centre, "name"));
        d.put("carNumber", str(car, "carNumber"));
        d.put("driverName", str(car, "driverName"));
        d.put("driverPhone", str(car, "driverPhone"));
        d.put("carSerial", centre == null ? "" : "YD" + ((String) c.get("serial")).substring(2));
        d.put("createdAt", c.get("createdAt"));
        d.put("pickTime", c.getOrDefault("pickTime", ""));
        d.put("arriveTime", c.getOrDefault("arriveTime", ""));
        d.put("updatedAt", c.getOrDefault("updatedAt", ""));
        d.put("packNum", String.valueOf(packs));
        d.put("packTotalNum", String.valueOf(packs));
        d.put("newTotal", kg(weight) + "公斤");
        d.put("newTotalWeight", kg(weight));
        d.put("newTotalPiece", String.valueOf(packs));
        d.put("totalAmount", fen(amount));
        d.put("setPackNum", String.valueOf("7".equals(status) ? packs - paidPacks : 0));
        d.put("payPackNum", String.valueOf(paidPacks));
        d.put("newPayPackWeight", kg(paidWeight) + "公斤");
        d.put("payPackAmount", fen(paid));
        d.put("losePackNum", "0");
        d.put("impNUm", "0");
        d.put("impurityWeight", "0.0");
        d.put("list", list);
        return d;
    }

    /** A kind's state in the clearance: the order's, while the centre has not weighed it; then 12 to confirm, 6 confirmed. */
    private static String kindStatus(Map<String, Object> c, String cateId) {
        String status = (String) c.get("status");
        return "7".equals(status) || "6".equals(status) ? confirmed(c).contains(cateId) ? "6" : "12" : status;
    }

    @SuppressWarnings("unchecked")
    private static List<String> confirmed(Map<String, Object> c) {
        return (List<String>) c.computeIfAbsent("confirmed", x -> new java.util.concurrent.CopyOnWriteArrayList<String>());
    }

    /** The appeal texts of the clearance by kind. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> appeals(Map<String, Object> c) {
        return (Map<String, String>) c.computeIfAbsent("appeals", x -> new java.util.concurrent.ConcurrentHashMap<String, String>());
    }

    private static Map<String, Object> clearance(String phone, String serial) {
        for (Map<String, Object> c : State.clearances) {
            if (c.get("serial").equals(serial) && phone.equals(c.get("collector"))) {
                return c;
            }
        }
        return null;
    }

    /** The clearance's packages, of one kind unless null. */
    private static List<Pack> packs(Map<String, Object> c, String cateId) {
        List<Pack> list = new ArrayList<>();
        for (Pack k : State.packages) {
            if (((List<?>) c.get("packages")).contains(k.id) && k.collector.equals(c.get("collector")) && (cateId == null || cateId.equals(k.secondId))) {
                list.add(k);
            }
        }
        return list;
    }

    private static List<String> kinds(Map<String, Object> c) {
        List<String> kinds = new ArrayList<>();
        packs(c, null).stream().map(k -> k.secondId).distinct().forEach(kinds::add);
        return kinds;
    }

    private static BigDecimal price(Pack k) {
        return new BigDecimal(str(child(k.secondId), "price"));
    }

    /** The collector's sorting centre: the one of this id, else the seed's that serves the collector. */
    private static JsonObject centre(String phone, String sortingId) {
        for (JsonElement e : seedArray("sortingCentres")) {
            JsonObject centre = e.getAsJsonObject();
            boolean serves = centre.getAsJsonArray("recycling_ids").contains(new com.google.gson.JsonPrimitive(State.users.get(phone).id));
            if (sortingId == null || sortingId.isEmpty() ? serves : sortingId.equals(str(centre, "id"))) {
                return centre;
            }
        }
        return null;
    }

    /** The next seven days, each with the seed's visiting periods. */
    private static List<Object> days() {
        List<Object> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DATE, 1);
            List<String> periods = new ArrayList<>();
            for (JsonElement e : seedArray("periods")) {
                periods.add(str(e.getAsJsonObject(), "start_time") + "-" + str(e.getAsJsonObject(), "end_time"));
            }
            list.add(Map.of("day", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), "periods", periods));
        }
        return list;
    }

    /** The collector's warehoused stock by kind, less what its pickups not cancelled take. */
    private static Map<String, BigDecimal> stock(String phone) {
        Map<String, BigDecimal> byKind = new LinkedHashMap<>();
        for (Map<String, Object> e : State.stockEntries) {
            if (phone.equals(e.get("collector")) && "1".equals(e.get("status"))) {
                byKind.merge((String) e.get("secondId"), new BigDecimal((String) e.get("weight")), BigDecimal::add);
            }
        }
        for (Map<String, Object> o : State.pickups) {
            if (phone.equals(o.get("collector")) && !"5".equals(o.get("status"))) {
                for (Object x : (List<?>) o.get("scraps")) {
                    Map<?, ?> scrap = (Map<?, ?>) x;
                    byKind.merge((String) scrap.get("secondId"), new BigDecimal((String) scrap.get("weight")).negate(), BigDecimal::add);
                }
            }
        }
        return byKind;
    }

    private static Map<String, Object> pickup(String phone, String serial) {
        for (Map<String, Object> o : State.pickups) {
            if (o.get("serial").equals(serial) && phone.equals(o.get("collector"))) {
                return o;
            }
        }
        return null;
    }

    /** The collector's pickups in these states (all when empty), newest first, paged by page and page_num. */
    private static Map<String, Object> pickups(String phone, Set<String> states, Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : State.pickups) {
            if (phone.equals(o.get("collector")) && (states.isEmpty() || states.contains(o.get("status")))) {
                rows.add(0, pickupRow(o));
            }
        }
        return page(rows, p.get("page"), p.get("page_num"));
    }

    private static Map<String, Object> pickupRow(Map<String, Object> o) {
        List<String> names = new ArrayList<>();
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        for (Object x : (List<?>) o.get("scraps")) {
            Map<?, ?> scrap = (Map<?, ?>) x;
            JsonObject kind = child((String) scrap.get("secondId"));
            BigDecimal w = new BigDecimal((String) scrap.get("weight"));
            names.add(str(kind, "name"));
            weight = weight.add(w);
            amount = amount.add(new BigDecimal(str(kind, "price")).multiply(w));
        }
        JsonObject first = child((String) ((Map<?, ?>) ((List<?>) o.get("scraps")).get(0)).get("secondId"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("serial", o.get("serial"));
        row.put("status", o.get("status"));
        row.put("type", 0);
        row.put("category_name", names);
        row.put("parent_category_name", str(first, "parentName"));
        row.put("sorting_name", str(RecoveryApi.find("sortingCentres", "id", (String) o.get("sorting")), "name"));
        row.put("visiting_day", o.get("visiting_day"));
        row.put("created_at", o.get("created_at"));
        row.put("total_weight", weight.toPlainString());
        row.put("actual_weight", "0");
        row.put("price", yuan(new BigDecimal(str(first, "price"))));
        row.put("pay_amount", yuan(amount));
        return row;
    }

    /** Moves the collector's pickup, when in one of these states, to status (unless null) or to the visiting day (unless null). */
    private static Map<String, Object> pickupMoves(String phone, String serial, Set<String> from, String status, String day, String msg) {
        Map<String, Object> o = pickup(phone, serial);
        if (o == null || !from.contains(o.get("status"))) {
            return v2fail(o == null ? "订单不存在" : "当前状态不能操作");
        }
        if (day != null && day.isEmpty()) {
            return v2fail("请选择上门时间");
        }
        if (status != null) {
            o.put("status", status);
        }
        if (day != null) {
            o.put("visiting_day", day);
        }
        return v2(msg, null);
    }

    /** The waste lines the collector weighed (in this state unless empty), newest first; a self-service order's lines are its own. */
    private static List<Map<String, Object>> weighed(String phone, String state) {
        String id = State.users.get(phone).id;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> l : State.wasteLines) {
            if (id.equals(l.get("recyclingId")) && "".equals(l.get("order")) && (state.isEmpty() || state.equals(l.get("status")))) {
                list.add(0, l);
            }
        }
        return list;
    }

    /** A page of rows (page from 1, limit rows), with total and total_page. */
    private static Map<String, Object> page(List<Object> rows, String page, String limit) {
        int size = (int) Math.max(1, number(limit, 10));
        int from = (int) (Math.max(1, number(page, 1)) - 1) * size;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        d.put("page", String.valueOf(from / size + 1));
        d.put("total", String.valueOf(rows.size()));
        d.put("total_page", (rows.size() + size - 1) / size);
        return d;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- clearing stations on site and warehouse stock onto cars (jobs 26, 27) ----

    private static final AtomicInteger CLEAR_IDS = new AtomicInteger();
    /** The open cached orders, lines or none: fictitious number → the collector's phone and the station's id. */
    private static final Map<String, String[]> CACHED = new java.util.concurrent.ConcurrentHashMap<>();

    private static void installStations() {
        CLEAR_IDS.set(0);
        CACHED.clear();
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
            return StubServer.SESSION.get("/recycling/warehouse/waste-list").answer(p, phone, ex);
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
            String[] open = CACHED.get(num);
            num = open != null && open[0].equals(phone) ? num : "";
            String sortingId = !num.isEmpty() ? open[1] : stationAt(State.devices.get(p.getOrDefault("device_num", "")));
            String refused = c == null ? "品类不存在" : !positive(p.get("order_weight")) ? "重量不能为0"
                    : sortingId == null ? "该电子秤未绑定分拣站所在小区" : null;
            if (refused != null) {
                return v2(refused, operation(num, "", "", "1", refused));
            }
            if (num.isEmpty()) {
                for (Map.Entry<String, String[]> o : CACHED.entrySet()) {
                    if (o.getValue()[0].equals(phone) && o.getValue()[1].equals(sortingId)) {
                        num = o.getKey();
                    }
                }
                num = num.isEmpty() ? String.format("XN%06d", CLEAR_IDS.incrementAndGet()) : num;
                CACHED.put(num, new String[] {phone, sortingId});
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
            // an emptied order stays the station's open cached order
            return v2("删除成功", operation(num, "", p.get("serial"), "0", "删除成功"));
        });
        s.put("/v2/order/recycling/cleanremove/cache-orderdel", (p, phone, ex) -> {
            String num = p.getOrDefault("fictitious_num", "");
            if (!CACHED.containsKey(num) || !CACHED.get(num)[0].equals(phone)) {
                return v2fail("订单不存在");
            }
            CACHED.remove(num);
            State.stationLines.removeAll(cached(phone, num));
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
            CACHED.remove(num);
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
        String[] emptied = CACHED.getOrDefault(num, new String[] {"", ""});
        JsonObject station = RecoveryApi.find("stations", "id", lines.isEmpty() ? emptied[1] : (String) lines.get(0).get("sortingId"));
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

}
