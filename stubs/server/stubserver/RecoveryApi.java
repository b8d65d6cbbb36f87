/*
 * Registers handlers for the collector's recovery endpoints in StubServer's SESSION and OPEN maps,
 * and each handler reads and changes seed.json's arrays and State.wasteLines in place, so later
 * calls see earlier changes. install resets the serial counter and the kept photos, and rebuilds
 * one waste line per seeded assistant-order line before it registers the routes. Payment takes the
 * collector's MD5 pay password and debits the collector's balance under a lock on the user. It
 * then credits each line's resident, records a State.Order and marks the linked reservation or
 * assistant order paid.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.State.users;
import static stubserver.State.wasteLines;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import stubserver.State.User;

/**
 * The recovery area of the stand-in backend: categories and prices, weighing residents' waste into
 * lines (State.wasteLines) and paying them from the collector's balance with the pay password, the
 * residents' reservations and bulky-item orders, appointment orders with their pickup code, the
 * self-service assistant orders and the statistics of what was weighed. The orders are seed.json's
 * ("reservations", "appointments", "assistantOrders"), changed in place as the collector acts on them.
 * WeChat and Alipay are vendor services: third-pay answers an order's pay parameters and nothing pays.
 * Recognising waste on a photo is a vendor's service too: the photos are kept and recognised as the
 * category that a run or test names through StubServer.nextPhotoShows, else as nothing.
 */
final class RecoveryApi {
    private static final AtomicInteger SERIALS = new AtomicInteger();
    /** The photos sent for recognition or kept as feedback. */
    static final List<byte[]> photos = new CopyOnWriteArrayList<>();
    /** The name of the category that the next photo shows, or null. */
    static volatile String nextPhoto;

    private RecoveryApi() {
    }

    static void install() {
        SERIALS.set(0);
        photos.clear();
        nextPhoto = null;
        for (JsonElement e : seedArray("assistantOrders")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement l : o.getAsJsonArray("lines")) {
                JsonObject line = l.getAsJsonObject();
                addLine(str(o, "serial"), str(o, "recyclingId"), str(o, "customerId"), child(str(line, "secondId")),
                        str(line, "weight"), null, str(o, "createdAt"));
            }
        }
        Map<String, StubServer.Endpoint> s = StubServer.SESSION;
        // 14: weighing and paying a resident
        s.put("/common/category/cate-list", (p, phone, ex) -> ok("", Map.of("list", seedArray("categories"), "isAllowSet", "0")));
        s.put("/v2/order/recycling/block-order/new-submit-order", (p, phone, ex) -> {
            if (resident(p.getOrDefault("customer_id", "")) == null) {
                return v2fail("居民不存在");
            }
            JsonObject c = child(p.getOrDefault("second_id", ""));
            if (c == null) {
                return v2fail("品类不存在");
            }
            if (!positive(p.get("weight"))) {
                return v2fail("重量不能为空");
            }
            JsonObject r = find("reservations", "id", p.getOrDefault("bulkId", ""));
            if (r != null) {
                r.addProperty("status", "4");
            }
            Map<String, Object> l = addLine("", users.get(phone).id, p.get("customer_id"), c, p.get("weight"), p.get("bulkId"), now());
            l.put("blockId", r != null ? str(r, "blockId") : State.devices.getOrDefault(p.getOrDefault("id", ""), ""));
            return v2("添加成功", Map.of("serial", l.get("serial")));
        });
        s.put("/steelyard/customer-order/waste-list", (p, phone, ex) -> ok("", wasteList(lines(p.get("serial")))));
        s.put("/v2/order/recycling/pay/third-pay", (p, phone, ex) -> thirdPay(p));
        s.put("/recycling/account/get-pay-password", (p, phone, ex) ->
                ok("", Map.of("pay_password", users.get(phone).payPasswd.isEmpty() ? 0 : 1, "quick_pay", "0")));
        s.put("/steelyard/account/green-pay", (p, phone, ex) -> {
            List<Map<String, Object>> ls = lines(p.get("serial"));
            String refused = payLines(users.get(phone), md5(p.getOrDefault("pay_passwd", "")), ls);
            return refused != null ? fail(refused) : ok("支付成功", Map.of("serial", p.get("serial")));
        });
        // 15 (door-to-door reservations, v2) and 16 (bulky items, legacy)
        reservations("door", RecoveryApi::v2, RecoveryApi::v2fail, "/v2/order/customer/subscribe/new-recycling-list",
                "/v2/order/customer/subscribe/bulk-recycling-detail", "/v2/order/customer/subscribe/new-receipt",
                "/v2/order/customer/subscribe/bulk-arrive", "/v2/order/customer/subscribe/bulk-cancel",
                "/v2/order/customer/subscribe/bulk-save");
        reservations("bulky", StubServer::ok, StubServer::fail, "/recycling/big-order/list", "/recycling/big-order/detail",
                "/recycling/big-order/receipt-order", "/recycling/big-order/confirm-arrive", "/recycling/big-order/cancel",
                "/recycling/big-order/modify-appointment-datetime");
        s.put("/common/common-data/common-region", (p, phone, ex) -> ok("", Map.of("list", days())));
        s.put("/recycling/big-order/item-list", (p, phone, ex) -> {
            JsonObject r = find("reservations", "id", p.getOrDefault("order_id", ""));
            if (r == null || !"bulky".equals(str(r, "kind"))) {
                return fail("订单不存在");
            }
            return ok("", Map.of("itemList", r.get("itemList"), "storeyFee", r.get("storeyFees"), "storey", r.get("storey"),
                    "index", 0, "is_free_order", 0));
        });
        s.put("/recycling/big-order/submit", (p, phone, ex) -> largeSubmit(users.get(phone), p));
        // 17: the old weighing screens
        s.put("/common/category/waste-list", (p, phone, ex) -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seedArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> children = new ArrayList<>();
                for (JsonElement k : c.getAsJsonArray("children")) {
                    JsonObject x = k.getAsJsonObject();
                    children.add(Map.of("id", str(x, "id"), "name", str(x, "name"), "icon", str(x, "icon"), "price",
                            str(x, "price"), "guidance_price", str(x, "price"), "sorting_default_price", str(x, "price"),
                            "weight", "0"));
                }
                list.add(Map.of("id", str(c, "id"), "name", str(c, "name"), "children", children));
            }
            return ok("", Map.of("list", list));
        });
        s.put("/common/order/waste-submit", (p, phone, ex) -> {
            JsonObject c = child(p.getOrDefault("category_id", ""));
            if (c == null || !positive(p.get("weight"))) {
                return fail(c == null ? "品类不存在" : "重量不能为空");
            }
            return ok("提交成功", Map.of("serial",
                    addLine("", users.get(phone).id, p.getOrDefault("customer_id", ""), c, p.get("weight"), null, now()).get("serial")));
        });
        s.put("/v2/order/recycling/warehouse/add", (p, phone, ex) -> {
            JsonObject c = child(p.getOrDefault("category_id", ""));
            if (c == null || !positive(p.get("weight"))) {
                return v2fail(c == null ? "品类不存在" : "重量不能为空");
            }
            Map<String, Object> l = addLine("", users.get(phone).id, "", c, p.get("weight"), null, now());
            l.put("status", "1");
            return v2("入库成功", Map.of("serial", l.get("serial")));
        });
        s.put("/v2/order/recycling/pay/green", (p, phone, ex) -> greenV2(users.get(phone), p));
        // 18: appointment orders
        s.put("/v2/order/customer/subscribe/list", (p, phone, ex) -> {
            String id = users.get(phone).id;
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seedArray("appointments")) {
                JsonObject a = e.getAsJsonObject();
                boolean mine = id.equals(str(a, "recycling_id")) || str(a, "recycling_id").isEmpty();
                if (mine && (p.getOrDefault("state", "").isEmpty() || p.get("state").equals(str(a, "status")))) {
                    list.add(appointmentRow(a));
                }
            }
            return v2("", page(list, p.get("page"), p.get("page_num"), "total_page"));
        });
        s.put("/v2/order/customer/subscribe/detail", (p, phone, ex) -> {
            JsonObject a = find("appointments", "serial", p.getOrDefault("serial", ""));
            if (a == null) {
                return v2fail("订单不存在");
            }
            JsonObject d = a.deepCopy();
            d.remove("pickup_code");
            return v2("", d);
        });
        s.put("/v2/order/customer/subscribe/receipt", (p, phone, ex) -> {
            JsonObject a = find("appointments", "serial", p.getOrDefault("serial", ""));
            if (a == null || a.get("status").getAsInt() != 1) {
                return v2fail(a == null ? "订单不存在" : "订单已被接单");
            }
            a.addProperty("status", 2);
            a.addProperty("recycling_id", users.get(phone).id);
            return v2("接单成功", null);
        });
        s.put("/v2/order/customer/subscribe/enter-pickup-code", (p, phone, ex) -> {
            JsonObject a = find("appointments", "serial", p.getOrDefault("serial", ""));
            if (a == null || a.get("status").getAsInt() != 2 || !users.get(phone).id.equals(str(a, "recycling_id"))) {
                return v2fail("订单不存在");
            }
            if (!str(a, "pickup_code").equals(p.get("pickup"))) {
                return v2fail("取件码错误");
            }
            a.addProperty("status", 4);
            return v2("取件成功", null);
        });
        // 19: assistant orders
        s.put("/v2/order/recycling/warehouse/assistant-list", (p, phone, ex) -> {
            String id = users.get(phone).id;
            String status = p.getOrDefault("status", "0");
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seedArray("assistantOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (id.equals(str(o, "recyclingId")) && ("0".equals(status) || status.equals(str(o, "status")))) {
                    list.add(assistant(o, false));
                }
            }
            return v2("", page(list, p.get("page"), p.get("limit"), "total_page"));
        });
        s.put("/v2/order/recycling/warehouse/assistant-detail", (p, phone, ex) -> {
            JsonObject o = find("assistantOrders", "serial", p.getOrDefault("serial", ""));
            return o == null || !users.get(phone).id.equals(str(o, "recyclingId")) ? v2fail("订单不存在") : v2("", assistant(o, true));
        });
        s.put("/v2/order/recycling/warehouse/assistant-save", (p, phone, ex) -> {
            JsonObject o = find("assistantOrders", "serial", p.getOrDefault("serial", ""));
            if (o == null || !"8".equals(str(o, "status"))) {
                return v2fail(o == null ? "订单不存在" : "订单不可修改");
            }
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("order", "[]")).getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                for (Map<String, Object> l : wasteLines) {
                    if (l.get("serial").equals(str(x, "serial")) && l.get("order").equals(str(o, "serial"))) {
                        price(l, str(x, "unitPrice"), str(x, "weight"));
                    }
                }
            }
            return v2("修改成功", null);
        });
        s.put("/v2/order/recycling/warehouse/assistant-cancel", (p, phone, ex) -> {
            JsonObject o = find("assistantOrders", "serial", p.getOrDefault("serial", ""));
            if (o == null || !"8".equals(str(o, "status"))) {
                return v2fail(o == null ? "订单不存在" : "订单不可取消");
            }
            o.addProperty("status", "5");
            o.addProperty("updatedAt", now());
            return v2("取消成功", null);
        });
        // 20: recognising waste on a photo
        StubServer.OPEN.put("/file/recycle/recyclingUser/api/initiateMultipartUpload", (p, phone, ex) -> {
            keepPhoto(ex);
            String name = nextPhoto;
            nextPhoto = null;
            JsonObject c = name == null ? null : childNamed(name);
            Map<String, Object> answer = ok(c == null ? "未识别" : "", c == null ? null : cameraData(c));
            answer.put("resultCode", c == null ? 1 : 0);
            return answer;
        });
        StubServer.OPEN.put("/file/recycle/recyclingUser/api/saveCategoryPicture", (p, phone, ex) -> {
            keepPhoto(ex);
            return ok("反馈成功", null);
        });
        // 47: statistics of what the collector weighed
        s.put("/v2/order/customer/ordinary/statistics", (p, phone, ex) -> statistics(users.get(phone).id, p));
    }

    /** The endpoints of one kind of reservation ("door" or "bulky"), answered in that kind's envelope. */
    private static void reservations(String kind, java.util.function.BiFunction<String, Object, Map<String, Object>> okay,
            Function<String, Map<String, Object>> refuse, String list, String detail, String receipt, String arrive,
            String cancel, String save) {
        Map<String, StubServer.Endpoint> s = StubServer.SESSION;
        s.put(list, (p, phone, ex) -> {
            String id = users.get(phone).id;
            String status = p.getOrDefault("orderStatus", p.getOrDefault("status", "1"));
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : seedArray("reservations")) {
                JsonObject r = e.getAsJsonObject();
                boolean mine = "1".equals(status) ? str(r, "recyclingId").isEmpty() : id.equals(str(r, "recyclingId"));
                if (kind.equals(str(r, "kind")) && status.equals(str(r, "status")) && mine) {
                    rows.add(r);
                }
            }
            Map<String, Object> d = page(rows, p.get("page"), p.get("limit"), "totalPage");
            d.put("total", String.valueOf(rows.size()));
            return okay.apply("", d);
        });
        s.put(detail, (p, phone, ex) -> {
            JsonObject r = reservation(kind, p.get("serial"));
            if (r == null) {
                return refuse.apply("订单不存在");
            }
            JsonObject d = r.deepCopy();
            d.add("reason", seedArray("cancelReasons"));
            return okay.apply("", d);
        });
        s.put(receipt, (p, phone, ex) -> {
            JsonObject r = reservation(kind, p.get("serial"));
            if (r == null || !"1".equals(str(r, "status"))) {
                return okay.apply("", action(p.get("serial"), "2", r == null ? "订单不存在" : "订单已被接单"));
            }
            r.addProperty("status", "2");
            r.addProperty("recyclingId", users.get(phone).id);
            return okay.apply("接单成功", action(p.get("serial"), "1", "接单成功"));
        });
        s.put(arrive, (p, phone, ex) -> {
            JsonObject r = reservation(kind, p.get("serial"));
            if (r == null || !"2".equals(str(r, "status")) || !users.get(phone).id.equals(str(r, "recyclingId"))) {
                return okay.apply("", action(p.get("serial"), "2", "订单不存在"));
            }
            r.addProperty("arriveStatus", "1");
            r.addProperty("arriveTime", now());
            return okay.apply("已到达", action(p.get("serial"), "1", "已确认到达"));
        });
        s.put(cancel, (p, phone, ex) -> {
            JsonObject r = reservation(kind, p.get("serial"));
            if (r == null || !("1".equals(str(r, "status")) || "2".equals(str(r, "status")))) {
                return refuse.apply(r == null ? "订单不存在" : "订单不可取消");
            }
            r.addProperty("status", "5");
            r.addProperty("cancelReason", p.getOrDefault("cancelReason", p.getOrDefault("reason", "")));
            return okay.apply("取消成功", null);
        });
        s.put(save, (p, phone, ex) -> {
            JsonObject r = reservation(kind, p.get("serial"));
            JsonObject t = find("periods", "id", p.getOrDefault("timeId", ""));
            if (r == null || t == null || p.getOrDefault("date", "").isEmpty()) {
                return refuse.apply(r == null ? "订单不存在" : "请选择预约时间");
            }
            r.addProperty("visitingDay", p.get("date"));
            r.addProperty("visitingPeriod", str(t, "start_time") + "-" + str(t, "end_time"));
            return okay.apply("修改成功", null);
        });
    }

    private static Map<String, Object> largeSubmit(User u, Map<String, String> p) {
        JsonObject r = find("reservations", "id", p.getOrDefault("order_id", ""));
        if (r == null || !"bulky".equals(str(r, "kind")) || !"2".equals(str(r, "status")) || !u.id.equals(str(r, "recyclingId"))) {
            return fail("订单不存在");
        }
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        JsonArray categories = new JsonArray();
        for (JsonElement e : JsonParser.parseString(p.getOrDefault("order_detail", "[]")).getAsJsonArray()) {
            JsonObject x = e.getAsJsonObject();
            int num = x.get("num").getAsInt();
            for (JsonElement i : r.getAsJsonArray("itemList")) {
                JsonObject item = i.getAsJsonObject();
                if (str(item, "id").equals(str(x, "id")) && num > 0) {
                    BigDecimal amount = new BigDecimal(str(item, "guidance_price")).multiply(BigDecimal.valueOf(num));
                    total = total.add(amount);
                    count += num;
                    JsonObject c = new JsonObject();
                    c.addProperty("categoryName", str(item, "name"));
                    c.addProperty("price", fen(fenOf(str(item, "guidance_price"))));
                    c.addProperty("num", String.valueOf(num));
                    c.addProperty("actualAmount", fen(amount.movePointRight(2)));
                    c.addProperty("icon", str(item, "icon"));
                    c.addProperty("weight", "");
                    categories.add(c);
                }
            }
        }
        if (count == 0) {
            return fail("您还未添加大件");
        }
        BigDecimal floorFee = new BigDecimal(p.getOrDefault("storey_fee", "0").isEmpty() ? "0" : p.get("storey_fee"));
        total = "1".equals(p.get("is_free")) ? BigDecimal.ZERO : total.add(floorFee);
        r.addProperty("status", "4");
        r.addProperty("item_count", String.valueOf(count));
        r.addProperty("itemCount", String.valueOf(count));
        r.addProperty("storey", p.getOrDefault("storey", ""));
        r.addProperty("storeyFee", fen(floorFee));
        r.addProperty("storey_fee_label", p.getOrDefault("storey_fee_label", ""));
        r.addProperty("isElevator", p.getOrDefault("is_have_elevator", ""));
        r.addProperty("totalAmount", fen(total.movePointRight(2)));
        r.addProperty("recoveryTime", now());
        r.add("categoryList", categories);
        return ok("提交成功", Map.of("serial", str(r, "serial")));
    }

    /** The pay parameters of the unpaid lines (or appointment) that serial names, for WxPay or AliPay. */
    private static Map<String, Object> thirdPay(Map<String, String> p) {
        String serial = p.getOrDefault("serial", "");
        BigDecimal amount = BigDecimal.ZERO;
        List<Map<String, Object>> ls = lines(serial);
        for (Map<String, Object> l : ls) {
            if ("1".equals(l.get("status"))) {
                return v2fail("订单已支付");
            }
            amount = amount.add(new BigDecimal((String) l.get("amount")));
        }
        JsonObject a = find("appointments", "serial", serial);
        if (ls.isEmpty() && (a == null || a.get("status").getAsInt() != 4)) {
            return v2fail("订单不存在");
        }
        if (a != null) {
            amount = fenOf(p.getOrDefault("amount", ""));
        }
        return payParams(serial, amount, p.get("pay_platform"));
    }

    /** The WxPay or AliPay pay parameters of the order serial for amount (fen): what the platform's SDK is started with. */
    static Map<String, Object> payParams(String serial, BigDecimal amount, String platform) {
        String nonce = md5(serial + System.nanoTime()).substring(0, 16);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> d = new LinkedHashMap<>();
        // The Alipay order string's sign is an MD5 of the string, and app_id is a fixed value,
        // unlike Alipay, whose app-pay order strings carry an RSA or RSA2 signature made with the
        // merchant's private key. The Alipay SDK on the device therefore cannot complete a real
        // payment from it.
        if ("AliPay".equals(platform)) {
            String biz = "{\"out_trade_no\":\"" + serial + "\",\"total_amount\":\"" + amount.movePointLeft(2) + "\"}";
            String order = "app_id=stub&biz_content=" + biz + "&method=alipay.trade.app.pay&timestamp=" + time;
            d.put("url", order + "&sign=" + md5(order));
            return v2("", d);
        }
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("appid", "stub");
        wx.put("noncestr", nonce);
        wx.put("package", "Sign=WXPay");
        wx.put("partnerid", "stub");
        wx.put("prepayid", "wx" + md5(serial + amount).substring(0, 24));
        wx.put("timestamp", time);
        // The sign is the upper-cased MD5 of the map's toString, and appid, partnerid and prepayid
        // are made up here, unlike WeChat Pay, which signs the sorted key=value pairs together
        // with the merchant's key and issues prepayid itself.
        wx.put("sign", md5(wx.toString()).toUpperCase());
        d.putAll(wx);
        d.put("wx_data", wx);
        return v2("", d);
    }

    /** Pays the lines from u's balance to their residents; the reason it refuses, or null once paid. */
    private static String payLines(User u, String md5Passwd, List<Map<String, Object>> ls) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> l : ls) {
            if (!u.id.equals(l.get("recyclingId")) || "1".equals(l.get("status"))) {
                return "1".equals(l.get("status")) ? "订单已支付" : "订单不存在";
            }
            total = total.add(new BigDecimal((String) l.get("amount")));
        }
        if (ls.isEmpty()) {
            return "订单不存在";
        }
        String refused = debit(u, md5Passwd, total);
        if (refused != null) {
            return refused;
        }
        MoneyApi.paid(u.phone, total.negate(), resident((String) ls.get(0).get("customerId")), ls);
        for (Map<String, Object> l : ls) {
            credit((String) l.get("customerId"), new BigDecimal((String) l.get("amount")));
            State.Order bought = new State.Order();
            bought.collector = u.phone;
            bought.blockId = (String) l.getOrDefault("blockId", "");
            bought.time = System.currentTimeMillis() / 1000;
            bought.weight = Double.parseDouble((String) l.get("weight"));
            bought.amount = new BigDecimal((String) l.get("amount")).longValue();
            State.orders.add(bought);
            l.put("status", "1");
            l.put("payType", "balance");
            l.put("paidAt", now());
            JsonObject r = find("reservations", "id", String.valueOf(l.get("bulkId")));
            if (r != null) {
                r.addProperty("status", "6");
                settled(r);
                r.addProperty("payTime", now());
                r.addProperty("payType", "余额");
            }
            JsonObject o = find("assistantOrders", "serial", (String) l.get("order"));
            if (o != null && lines(o).stream().allMatch(x -> "1".equals(x.get("status")))) {
                o.addProperty("status", "6");
                o.addProperty("paySerial", "P" + o.get("serial").getAsString());
                o.addProperty("payType", "余额");
                o.addProperty("updatedAt", now());
            }
        }
        return null;
    }

    /** Puts the reservation's paid lines as its weight, total amount (fen) and category lines. */
    private static void settled(JsonObject r) {
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        JsonArray categories = new JsonArray();
        for (Map<String, Object> l : wasteLines) {
            if (str(r, "id").equals(l.get("bulkId")) && "1".equals(l.get("status"))) {
                weight = weight.add(new BigDecimal((String) l.get("weight")));
                amount = amount.add(new BigDecimal((String) l.get("amount")));
                JsonObject c = new JsonObject();
                c.addProperty("categoryName", (String) l.get("secondName"));
                c.addProperty("price", (String) l.get("price"));
                c.addProperty("weight", (String) l.get("weight"));
                c.addProperty("actualAmount", (String) l.get("amount"));
                c.addProperty("icon", (String) l.get("icon"));
                c.addProperty("num", "");
                categories.add(c);
            }
        }
        r.addProperty("weight", weight.toPlainString());
        r.addProperty("totalAmount", fen(amount));
        r.add("categoryList", categories);
    }

    /** /v2/order/recycling/pay/green: an appointment's amount (yuan as typed) or weighed lines, pay_pwd as MD5. */
    private static Map<String, Object> greenV2(User u, Map<String, String> p) {
        JsonObject a = find("appointments", "serial", p.getOrDefault("serial", ""));
        if (a == null) {
            String refused = payLines(u, p.getOrDefault("pay_pwd", ""), lines(p.get("serial")));
            return refused != null ? v2fail(refused) : v2("支付成功", null);
        }
        if (a.get("status").getAsInt() != 4 || !u.id.equals(str(a, "recycling_id"))) {
            return v2fail("订单不可支付");
        }
        BigDecimal amount = fenOf(p.getOrDefault("amount", ""));
        if (amount.signum() <= 0) {
            return v2fail("请输入金额");
        }
        String refused = debit(u, p.getOrDefault("pay_pwd", ""), amount);
        if (refused != null) {
            return v2fail(refused);
        }
        MoneyApi.paid(u.phone, amount.negate(), resident(str(a, "customer_id")), List.of());
        credit(str(a, "customer_id"), amount);
        a.addProperty("status", 6);
        a.addProperty("amount", fen(amount));
        return v2("支付成功", null);
    }

    static String debit(User u, String md5Passwd, BigDecimal amount) {
        if (u.payPasswd.isEmpty()) {
            return "请先设置支付密码";
        }
        if (!u.payPasswd.equalsIgnoreCase(md5Passwd)) {
            return "支付密码错误";
        }
        synchronized (u) {
            BigDecimal balance = new BigDecimal(u.balance);
            if (balance.compareTo(amount) < 0) {
                return "余额不足";
            }
            u.balance = fen(balance.subtract(amount));
        }
        return null;
    }

    private static void credit(String residentId, BigDecimal amount) {
        State.Resident r = resident(residentId);
        if (r != null) {
            synchronized (r) {
                r.balance = fen(new BigDecimal(r.balance).add(amount));
            }
        }
    }

    private static State.Resident resident(String id) {
        return State.residents.stream().filter(r -> r.id.equals(id)).findFirst().orElse(null);
    }

    private static Map<String, Object> statistics(String id, Map<String, String> p) {
        long from = Long.parseLong(p.getOrDefault("start_time", "0")) * 1000;
        long to = p.containsKey("end_time") ? Long.parseLong(p.get("end_time")) * 1000 + 999 : Long.MAX_VALUE;
        Map<String, BigDecimal> weights = new LinkedHashMap<>();
        for (JsonElement e : seedArray("categories")) {
            weights.put(str(e.getAsJsonObject(), "name"), BigDecimal.ZERO);
        }
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> l : wasteLines) {
            long at = time((String) l.get("createdAt"));
            if (id.equals(l.get("recyclingId")) && "1".equals(l.get("status")) && at >= from && at <= to) {
                count++;
                amount = amount.add(new BigDecimal((String) l.get("amount")));
                weights.merge((String) l.get("parentName"), new BigDecimal((String) l.get("weight")), BigDecimal::add);
            }
        }
        List<Object> list = new ArrayList<>();
        weights.forEach((name, w) -> list.add(Map.of("parent_name", name, "weight", w.toPlainString())));
        return v2("", Map.of("count", String.valueOf(count), "actual_num", fen(amount.movePointLeft(2)), "list", list));
    }

    /** A new unpaid line of child c weighed at weight, priced at the category's price (fen per unit). */
    private static Map<String, Object> addLine(String order, String recyclingId, String customerId, JsonObject c, String weight,
            String bulkId, String createdAt) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("serial", String.format("W%06d", SERIALS.incrementAndGet()));
        l.put("order", order);
        l.put("recyclingId", recyclingId);
        l.put("customerId", customerId);
        l.put("secondId", str(c, "id"));
        l.put("secondName", str(c, "name"));
        l.put("parentName", str(c, "parentName"));
        l.put("typeCode", str(c, "typeCode"));
        l.put("icon", str(c, "icon"));
        l.put("bulkId", bulkId == null ? "" : bulkId);
        l.put("blockId", "");
        price(l, str(c, "price"), weight);
        l.put("status", "0");
        l.put("payType", "");
        l.put("createdAt", createdAt);
        l.put("paidAt", "");
        wasteLines.add(l);
        return l;
    }

    private static void price(Map<String, Object> l, String price, String weight) {
        l.put("price", price);
        l.put("weight", weight);
        l.put("amount", fen(new BigDecimal(price).multiply(new BigDecimal(weight))));
    }

    private static Map<String, Object> wasteList(List<Map<String, Object>> ls) {
        BigDecimal pay = BigDecimal.ZERO;
        BigDecimal weight = BigDecimal.ZERO;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> l : ls) {
            pay = pay.add(new BigDecimal((String) l.get("amount")));
            weight = weight.add(new BigDecimal((String) l.get("weight")));
            Map<String, Object> scrap = new LinkedHashMap<>();
            scrap.put("amount", l.get("amount"));
            scrap.put("ico", l.get("icon"));
            scrap.put("price", l.get("price"));
            scrap.put("second_name", l.get("secondName"));
            scrap.put("type_code", l.get("typeCode"));
            scrap.put("weight", l.get("weight"));
            list.add(Map.of("serial", l.get("serial"), "second_id", l.get("secondId"), "scrap_info", scrap));
        }
        return Map.of("order_info", Map.of("order_num", String.valueOf(ls.size()), "total_pay", fen(pay), "total_weight",
                weight.toPlainString()), "order_list", list);
    }

    private static Map<String, Object> assistant(JsonObject o, boolean withLines) {
        List<Map<String, Object>> ls = lines(o);
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal weight = BigDecimal.ZERO;
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> l : ls) {
            amount = amount.add(new BigDecimal((String) l.get("amount")));
            weight = weight.add(new BigDecimal((String) l.get("weight")));
            items.add(Map.of("serial", l.get("serial"), "secondName", l.get("secondName"), "price", l.get("price"),
                    "weight", l.get("weight"), "amount", l.get("amount"), "status", l.get("status")));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : List.of("serial", "status", "customerName", "customerPhone", "block", "address", "number", "createdAt",
                "paySerial", "payType", "updatedAt")) {
            d.put(key, str(o, key));
        }
        d.put("actualAmount", fen(amount));
        d.put("actualWeight", weight.toPlainString());
        d.put("icon", "");
        if (withLines) {
            User u = users.values().stream().filter(x -> x.id.equals(str(o, "recyclingId"))).findFirst().orElse(null);
            d.put("recyclingName", u == null ? "" : u.name);
            d.put("recyclingPhone", u == null ? "" : u.phone);
            d.put("orderList", items);
        }
        return d;
    }

    private static Map<String, Object> appointmentRow(JsonObject a) {
        List<String> scraps = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("scrap_info")) {
            scraps.add(str(e.getAsJsonObject(), "second_name"));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : List.of("serial", "address", "block_name", "contact", "telephone", "created_at", "visiting_day",
                "visiting_period")) {
            row.put(key, str(a, key));
        }
        row.put("status", a.get("status").getAsInt());
        row.put("actual_amount", str(a, "amount"));
        row.put("customer_name", str(a, "contact"));
        row.put("customer_phone", str(a, "telephone"));
        row.put("scraps", scraps);
        row.put("scraps_count", String.valueOf(scraps.size()));
        row.put("second_name", String.join("、", scraps));
        row.put("icon", "");
        row.put("round", "");
        row.put("recycling_phone", "");
        row.put("type", 0);
        return row;
    }

    private static Map<String, Object> cameraData(JsonObject c) {
        Map<String, Object> d = new LinkedHashMap<>();
        JsonObject parent = null;
        for (JsonElement e : seedArray("categories")) {
            if (e.getAsJsonObject().getAsJsonArray("children").contains(c)) {
                parent = e.getAsJsonObject();
            }
        }
        d.put("category_id", parent == null ? "" : str(parent, "id"));
        d.put("first_name", str(c, "parentName"));
        d.put("icon", str(c, "icon"));
        d.put("id", str(c, "id"));
        d.put("mapping_name", str(c, "name"));
        d.put("price", new BigDecimal(str(c, "price")).movePointLeft(2).toPlainString());
        d.put("recycle_category", "可回收物");
        d.put("rubbish_score", 100);
        d.put("second_name", str(c, "name"));
        return d;
    }

    private static void keepPhoto(com.sun.net.httpserver.HttpExchange ex) {
        try {
            photos.add(ex.getRequestBody().readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next seven days with the seed's visiting periods, the ones a reservation can move to. */
    private static List<Object> days() {
        List<Object> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DATE, 1);
            List<Object> times = new ArrayList<>();
            for (JsonElement e : seedArray("periods")) {
                JsonObject t = e.getAsJsonObject();
                times.add(Map.of("id", str(t, "id"), "start_time", str(t, "start_time"), "end_time", str(t, "end_time"),
                        "weekday", names[day.get(Calendar.DAY_OF_WEEK) - 1]));
            }
            list.add(Map.of("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                    "name", names[day.get(Calendar.DAY_OF_WEEK) - 1], "time", times));
        }
        return list;
    }

    private static Map<String, Object> page(List<Object> rows, String page, String limit, String totalPageKey) {
        int size = limit == null || limit.isEmpty() ? 10 : Math.max(1, Integer.parseInt(limit));
        int from = (page == null || page.isEmpty() ? 0 : Math.max(0, Integer.parseInt(page) - 1)) * size;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        d.put("page", page);
        d.put("total", String.valueOf(rows.size()));
        d.put(totalPageKey, (rows.size() + size - 1) / size);
        return d;
    }

    private static Map<String, Object> action(String serial, String type, String content) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("serial", serial);
        d.put("type", type);
        d.put("content", content);
        d.put("open", true);
        return d;
    }

    /** The lines that a comma-separated list of serials names (empty parts skipped). */
    private static List<Map<String, Object>> lines(String serials) {
        List<Map<String, Object>> ls = new ArrayList<>();
        for (String serial : (serials == null ? "" : serials).split(",")) {
            for (Map<String, Object> l : wasteLines) {
                if (!serial.isEmpty() && serial.equals(l.get("serial"))) {
                    ls.add(l);
                }
            }
        }
        return ls;
    }

    private static List<Map<String, Object>> lines(JsonObject order) {
        List<Map<String, Object>> ls = new ArrayList<>();
        for (Map<String, Object> l : wasteLines) {
            if (str(order, "serial").equals(l.get("order"))) {
                ls.add(l);
            }
        }
        return ls;
    }

    private static JsonObject reservation(String kind, String serial) {
        JsonObject r = find("reservations", "serial", serial == null ? "" : serial);
        return r != null && kind.equals(str(r, "kind")) ? r : null;
    }

    /** The seed's category child with this id, or null. */
    static JsonObject child(String id) {
        for (JsonElement e : seedArray("categories")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                if (str(c.getAsJsonObject(), "id").equals(id)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject childNamed(String name) {
        for (JsonElement e : seedArray("categories")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                if (str(c.getAsJsonObject(), "name").equals(name)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The first category holding the child with this id, or null. */
    static JsonObject parent(String childId) {
        for (JsonElement e : seedArray("categories")) {
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("children")) {
                if (str(k.getAsJsonObject(), "id").equals(childId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonArray seedArray(String key) {
        if (!State.seed.has(key)) {
            State.seed.add(key, new JsonArray());
        }
        return State.seed.getAsJsonArray(key);
    }

    static JsonObject find(String key, String field, String value) {
        for (JsonElement e : seedArray(key)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean positive(String number) {
        try {
            return number != null && new BigDecimal(number).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String fen(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Yuan as typed into fen, zero when it is not a number. */
    private static BigDecimal fenOf(String yuan) {
        return positive(yuan) ? new BigDecimal(yuan).movePointRight(2) : BigDecimal.ZERO;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long time(String at) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(at).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> v2(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", msg);
        m.put("message", msg);
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("data", data);
        return m;
    }

    static Map<String, Object> v2fail(String msg) {
        Map<String, Object> m = v2(msg, null);
        m.put("code", 400);
        return m;
    }
}
