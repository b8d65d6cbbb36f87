/*
 * Registers the money handlers in StubServer.SESSION, plus WeChat's token exchange in OPEN;
 * install resets the IDS counter, which recharge serials, bill serials, bank card ids and
 * withdrawal account ids all share. Bill entries that record appends to State.records keep a
 * signed deal_amount string. my-balance, new-record and total read these entries back, filtering
 * by a created_at prefix and by sign. Settlements are regrouped by day and block from State's
 * orders and sold packages on every call rather than stored.
 */
package stubserver;

import static stubserver.RecoveryApi.positive;
import static stubserver.State.users;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.State.User;

/**
 * The money area of the stand-in backend: the green wallet (balance, income and expense in fen, these
 * two summed from the records), quick pay, recharge orders with their pay parameters (WeChat and Alipay
 * are vendor services: nothing here pays, so a recharge order stays unpaid and the balance does not
 * grow), withdrawal accounts bound by WeChat's or Alipay's sign-in, withdrawing with the pay password,
 * bank cards (banks from seed.json "banks"), card users' withdrawals to a card, setting the pay
 * password with the SMS code, the bill (State.records: what paying, recharging and withdrawing made),
 * the goods not yet paid for and the settlements computed from the collector's paid orders.
 * WeChat's sns/oauth2/access_token is a sign-in service: a plain stand-in answers an open id made
 * from the code it gets.
 */
final class MoneyApi {
    private static final AtomicInteger IDS = new AtomicInteger();

    private MoneyApi() {
    }

    static void install() {
        IDS.set(0);
        Map<String, StubServer.Endpoint> s = StubServer.SESSION;
        // 30: the wallet and recharging
        s.put("/recycling/account/my-balance", (p, phone, ex) -> {
            User u = users.get(phone);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("balance", u.balance);
            d.put("income", fen(new BigDecimal(total(phone, "", 1)).movePointRight(2)));
            d.put("expense", fen(new BigDecimal(total(phone, "", -1)).movePointRight(2)));
            d.put("is_bank", State.bankCards.stream().anyMatch(c -> phone.equals(c.get("phone"))) ? "1" : "0");
            d.put("open_withdrawal", State.autoWithdraw.contains(phone) ? "1" : "0");
            return ok("", d);
        });
        s.put("/recycling/account/get-quick-pay", (p, phone, ex) -> ok("", payState(phone)));
        s.put("/recycling/account/set-quick-pay", (p, phone, ex) -> {
            if ("1".equals(p.get("quick_pay"))) {
                State.quickPay.add(phone);
            } else {
                State.quickPay.remove(phone);
            }
            return ok("设置成功", payState(phone));
        });
        s.put("/v2/order/recycling/pay/recharge", (p, phone, ex) -> {
            BigDecimal amount = fenOf(p.get("amount"));
            if (amount.signum() <= 0) {
                return RecoveryApi.v2fail("请输入充值金额");
            }
            if (!"WxPay".equals(p.get("pay_platform")) && !"AliPay".equals(p.get("pay_platform"))) {
                return RecoveryApi.v2fail("不支持的支付方式");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("serial", "C" + String.format("%06d", IDS.incrementAndGet()));
            order.put("phone", phone);
            order.put("amount", fen(amount));
            order.put("platform", p.get("pay_platform"));
            order.put("status", "0");
            order.put("createdAt", now());
            State.recharges.add(order);
            return RecoveryApi.payParams((String) order.get("serial"), amount, p.get("pay_platform"));
        });
        // 31: withdrawing to WeChat or Alipay
        s.put("/recycling/account/withdraw-type-list", (p, phone, ex) -> ok("", Map.of("list", accounts(phone))));
        s.put("/recycling/account/is-open", (p, phone, ex) -> {
            if (!State.autoWithdraw.remove(phone)) {
                State.autoWithdraw.add(phone);
            }
            return ok("设置成功", null);
        });
        s.put("/recycling/account/withdraw-type-add", (p, phone, ex) -> {
            if (p.getOrDefault("number", "").isEmpty()) {
                return fail("请输入账号");
            }
            return ok("添加成功", bind(phone, p.getOrDefault("platform", "1"), p.get("number")));
        });
        s.put("/recycling/user/bind-wx", (p, phone, ex) -> {
            if (p.getOrDefault("wx_openid", "").isEmpty()) {
                return fail("微信授权失败");
            }
            bind(phone, "2", p.get("wx_openid"));
            return ok("绑定成功", null);
        });
        // Alipay's auth info string normally carries a sign made with the app's private key for
        // the given sign_type. This one names RSA2 but has no sign, and its app_id is fixed.
        s.put("/common/notify/ali-grant-auth", (p, phone, ex) -> ok("", Map.of("paramsStr",
                "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&app_id=stub&target_id="
                        + users.get(phone).id + "&auth_type=AUTHACCOUNT&sign_type=RSA2")));
        s.put("/common/notify/ali-grant-bind", (p, phone, ex) -> {
            Map<String, String> auth = signIn(p.getOrDefault("authInfo", ""));
            String openId = auth.getOrDefault("alipayOpenId", auth.getOrDefault("alipay_open_id", ""));
            if (!"9000".equals(auth.get("resultStatus")) || openId.isEmpty()) {
                return fail("支付宝授权失败");
            }
            bind(phone, "1", openId);
            return ok("绑定成功", Map.of("paramsStr", ""));
        });
        s.put("/recycling/account/new-withdraw", (p, phone, ex) -> {
            Map<String, Object> account = State.withdrawAccounts.stream()
                    .filter(a -> phone.equals(a.get("phone")) && a.get("id").equals(p.get("id"))).findFirst().orElse(null);
            if (account == null) {
                return fail("请先绑定提现账户");
            }
            BigDecimal amount = positive(p.get("amount")) ? new BigDecimal(p.get("amount")) : BigDecimal.ZERO;
            String refused = amount.signum() <= 0 ? "请输入需要提现的金额"
                    : RecoveryApi.debit(users.get(phone), p.getOrDefault("pay_password", ""), amount);
            if (refused != null) {
                return fail(refused);
            }
            String to = ("1".equals(account.get("platform")) ? "支付宝" : "微信") + " " + account.get("number");
            record(phone, "6", "提现到" + ("1".equals(account.get("platform")) ? "支付宝" : "微信"), amount.negate(), to);
            return ok("提现申请已提交", null);
        });
        // WeChat's real access_token endpoint checks appid, secret and grant_type and returns an
        // error object for a code it rejects. This stub ignores those fields and accepts any code,
        // even an empty one. It builds the open id and union id from the two halves of the code's
        // MD5, so the same code always maps to the same ids.
        StubServer.OPEN.put("/sns/oauth2/access_token", (p, phone, ex) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            String code = p.getOrDefault("code", "");
            d.put("access_token", "token-" + code);
            d.put("expires_in", 7200);
            d.put("openid", code.isEmpty() ? "" : "wx-" + RecoveryApi.md5(code).substring(0, 16));
            d.put("refresh_token", "refresh-" + code);
            d.put("scope", "snsapi_userinfo");
            d.put("unionid", code.isEmpty() ? "" : "union-" + RecoveryApi.md5(code).substring(16));
            return d;
        });
        // 32: bank cards
        s.put("/common/category/bank-list", (p, phone, ex) -> ok("", Map.of("list", State.seed.has("banks")
                ? State.seed.getAsJsonArray("banks") : new com.google.gson.JsonArray())));
        s.put("/recycling/account/my-bankcard", (p, phone, ex) -> {
            List<Object> list = new ArrayList<>();
            State.bankCards.stream().filter(c -> phone.equals(c.get("phone"))).forEach(c -> {
                Map<String, Object> card = new LinkedHashMap<>(c);
                card.remove("phone");
                list.add(card);
            });
            return ok("", Map.of("list", list));
        });
        s.put("/recycling/account/add-bankcard", (p, phone, ex) -> {
            JsonObject bank = bank(p.getOrDefault("bank_id", ""));
            if (bank == null) {
                return fail("请选择银行");
            }
            if (!p.getOrDefault("bank_number", "").matches("\\d{12,19}") || p.getOrDefault("cardholder", "").isEmpty()) {
                return fail("请填写正确的银行卡信息");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", String.valueOf(IDS.incrementAndGet()));
            card.put("bank_id", bank.get("id").getAsString());
            card.put("bank_name", bank.get("name").getAsString());
            card.put("bank_icon", bank.get("icon").getAsString());
            card.put("bank_number", p.get("bank_number"));
            card.put("cardholder", p.get("cardholder"));
            card.put("phone", phone);
            State.bankCards.add(card);
            return ok("添加成功", null);
        });
        s.put("/recycling/account/delete-bankcard", (p, phone, ex) ->
                State.bankCards.removeIf(c -> phone.equals(c.get("phone")) && c.get("id").equals(p.get("id")))
                        ? ok("解绑成功", null) : fail("银行卡不存在"));
        // 33: a card user's withdrawal to a bank card, in the units of the card user's balance
        s.put("/recycling/card-user/card-withdraw", (p, phone, ex) -> {
            State.Resident r = State.residents.stream().filter(x -> x.id.equals(p.get("customer_id"))).findFirst().orElse(null);
            if (r == null) {
                return fail("用户不存在");
            }
            if (bank(p.getOrDefault("bank_id", "")) == null || p.getOrDefault("bank_number", "").isEmpty()
                    || p.getOrDefault("cardholder", "").isEmpty()) {
                return fail("请填写正确的银行卡信息");
            }
            if (!positive(p.get("amount"))) {
                return fail("请输入提现金额");
            }
            BigDecimal amount = new BigDecimal(p.get("amount"));
            synchronized (r) {
                if (new BigDecimal(r.balance).compareTo(amount) < 0) {
                    return fail("余额不足");
                }
                r.balance = fen(new BigDecimal(r.balance).subtract(amount));
            }
            return ok("提现申请已提交", null);
        });
        // 34: the pay password, with the SMS code that /common/message/verify-code made
        s.put("/recycling/account/set-pay-password", (p, phone, ex) -> {
            if (!p.getOrDefault("verify_code", "").equals(State.codes.get(phone))) {
                return fail("验证码错误");
            }
            if (!p.getOrDefault("pay_passwd", "").matches("[0-9a-fA-F]{32}")) {
                return fail("请输入支付密码");
            }
            State.codes.remove(phone);
            users.get(phone).payPasswd = p.get("pay_passwd").toLowerCase();
            return ok("设置成功", null);
        });
        // 35: the bill and the goods not yet paid for
        s.put("/recycling/account/new-record", (p, phone, ex) -> {
            String month = month(p.getOrDefault("time", ""));
            int sign = "1".equals(p.get("is_income")) ? -1 : "2".equals(p.get("is_income")) ? 1 : 0;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : State.records) {
                BigDecimal amount = new BigDecimal((String) r.get("deal_amount"));
                if (phone.equals(r.get("phone")) && ((String) r.get("created_at")).startsWith(month)
                        && (sign == 0 || amount.signum() == sign)) {
                    Map<String, Object> shown = new LinkedHashMap<>(r);
                    shown.remove("phone");
                    list.add(0, shown);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("income", total(phone, month, 1));
            d.put("expense", total(phone, month, -1));
            d.put("total_amount", new BigDecimal(total(phone, month, 1)).subtract(new BigDecimal(total(phone, month, -1))).toPlainString());
            d.put("all_amount", yuan(new BigDecimal(users.get(phone).balance)));
            d.put("list", list);
            return ok("", d);
        });
        s.put("/recycling/account/unliquidated-order", (p, phone, ex) -> {
            List<Object> list = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (State.Pack k : State.packages) {
                if (phone.equals(k.collector) && k.soldAt > 0) {
                    Map<String, Object> r = billInfo("", "未付货款", BigDecimal.valueOf(k.income), time(k.soldAt));
                    r.put("weight", String.valueOf(k.weight));
                    r.put("created_name", "分拣中心");
                    list.add(r);
                    sum = sum.add(BigDecimal.valueOf(k.income));
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total_amount", yuan(sum));
            d.put("list", list);
            return ok("", d);
        });
        // 36: settlements, one a day, of what the collector paid and sold at each block
        s.put("/recycling/checkout-record/list", (p, phone, ex) -> {
            String month = p.getOrDefault("checkout_date", "");
            List<Object> list = new ArrayList<>();
            settlements(phone).forEach((day, blocks) -> {
                if (day.startsWith(month)) {
                    BigDecimal[] t = sum(blocks.values());
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", day);
                    r.put("date", day);
                    r.put("income_amount", yuan(t[0]));
                    r.put("pay_amount", yuan(t[2]));
                    r.put("profit", yuan(t[0].subtract(t[2])));
                    list.add(0, r);
                }
            });
            return ok("", Map.of("list", list, "page", 1, "total", String.valueOf(list.size()), "total_page", 1));
        });
        s.put("/recycling/checkout-record/detail", (p, phone, ex) -> {
            Map<String, BigDecimal[]> blocks = settlements(phone).get(p.getOrDefault("id", ""));
            if (blocks == null) {
                return fail("记录不存在");
            }
            List<Object> detail = new ArrayList<>();
            blocks.forEach((block, t) -> {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("block_name", blockName(block));
                r.put("start_time", p.get("id") + " 00:00:00");
                r.put("end_time", p.get("id") + " 23:59:59");
                r.put("income_amount", yuan(t[0]));
                r.put("income_weight", t[1].toPlainString());
                r.put("pay_amount", yuan(t[2]));
                r.put("pay_weight", t[3].toPlainString());
                r.put("profit", yuan(t[0].subtract(t[2])));
                detail.add(r);
            });
            return ok("", Map.of("date", p.get("id"), "detail", detail, "total_profit", yuan(sum(blocks.values())[0]
                    .subtract(sum(blocks.values())[2]))));
        });
    }

    /** Keeps a bill record of the user with this phone: type as the receipt reads it, amount in fen (negative = expense). */
    static Map<String, Object> record(String phone, String type, String name, BigDecimal amount, String account) {
        Map<String, Object> r = billInfo(type, name, amount, now());
        r.put("phone", phone);
        r.put("withdraw", account);
        State.records.add(r);
        return r;
    }

    /** Keeps the record of paying the resident for the lines (none for an appointment): their categories, weight and price per kg. */
    static void paid(String phone, BigDecimal amount, State.Resident resident, List<Map<String, Object>> lines) {
        Map<String, Object> r = record(phone, "1", "回收付款", amount, "");
        BigDecimal weight = BigDecimal.ZERO;
        List<String> names = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            weight = weight.add(new BigDecimal((String) l.get("weight")));
            if (!names.contains((String) l.get("secondName"))) {
                names.add((String) l.get("secondName"));
            }
        }
        r.put("category_name", String.join("、", names));
        r.put("weight", lines.isEmpty() ? "" : weight.toPlainString());
        r.put("price", lines.isEmpty() ? "" : yuan(amount.abs().divide(weight, 2, RoundingMode.HALF_UP)));
        r.put("nickname", resident == null ? "" : resident.nickname);
    }

    private static Map<String, Object> billInfo(String type, String name, BigDecimal amount, String at) {
        String serial = "B" + String.format("%06d", IDS.incrementAndGet());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("order_type", "");
        r.put("type_name", name);
        r.put("category_name", name);
        r.put("deal_amount", (amount.signum() > 0 ? "+" : "") + yuan(amount));
        r.put("created_at", at);
        r.put("updated_at", at);
        r.put("serial", serial);
        r.put("payment_num", "T" + serial.substring(1));
        r.put("pay_type", "余额");
        r.put("weight", "");
        r.put("price", "");
        return r;
    }

    /** The user's income (sign 1) or expense (-1) in yuan over the records whose time starts with month. */
    private static String total(String phone, String month, int sign) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> r : State.records) {
            BigDecimal amount = new BigDecimal((String) r.get("deal_amount"));
            if (phone.equals(r.get("phone")) && ((String) r.get("created_at")).startsWith(month) && amount.signum() == sign) {
                sum = sum.add(amount.abs());
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Day → block id → {income fen, income kg, paid fen, paid kg}, from the collector's paid orders and sold packages. */
    private static Map<String, Map<String, BigDecimal[]>> settlements(String phone) {
        Map<String, Map<String, BigDecimal[]>> days = new TreeMap<>();
        for (State.Order o : State.orders) {
            if (phone.equals(o.collector)) {
                BigDecimal[] t = cell(days, o.time, o.blockId);
                t[2] = t[2].add(BigDecimal.valueOf(o.amount));
                t[3] = t[3].add(BigDecimal.valueOf(o.weight));
            }
        }
        for (State.Pack k : State.packages) {
            if (phone.equals(k.collector) && k.soldAt > 0) {
                BigDecimal[] t = cell(days, k.soldAt, k.blockId);
                t[0] = t[0].add(BigDecimal.valueOf(k.income));
                t[1] = t[1].add(BigDecimal.valueOf(k.weight));
            }
        }
        return days;
    }

    private static BigDecimal[] cell(Map<String, Map<String, BigDecimal[]>> days, long seconds, String block) {
        return days.computeIfAbsent(time(seconds).substring(0, 10), d -> new TreeMap<>()).computeIfAbsent(block,
                b -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
    }

    private static BigDecimal[] sum(Iterable<BigDecimal[]> cells) {
        BigDecimal[] s = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (BigDecimal[] t : cells) {
            for (int i = 0; i < 4; i++) {
                s[i] = s[i].add(t[i]);
            }
        }
        return s;
    }

    private static String blockName(String id) {
        for (JsonElement e : State.seed.has("blocks") ? State.seed.getAsJsonArray("blocks") : new com.google.gson.JsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("block").getAsString();
            }
        }
        return id.isEmpty() ? "站点回收" : id;
    }

    private static Map<String, Object> payState(String phone) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pay_password", users.get(phone).payPasswd.isEmpty() ? 0 : 1);
        d.put("quick_pay", State.quickPay.contains(phone) ? "1" : "0");
        return d;
    }

    /**
     * Alipay's sign-in result as the app sends it: its AuthResult as JSON, or form pairs; either way with the
     * pairs of its result (success="true"&auth_code="..."&alipay_open_id="..."), values unquoted.
     */
    private static Map<String, String> signIn(String auth) {
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            JsonParser.parseString(auth).getAsJsonObject().entrySet().forEach(e ->
                    fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : ""));
            auth = fields.getOrDefault("result", "");
        } catch (RuntimeException notJson) {
            // form pairs
        }
        for (String pair : auth.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.putIfAbsent(pair.substring(0, eq), pair.substring(eq + 1).replaceAll("^\"|\"$", ""));
            }
        }
        return fields;
    }

    private static List<Object> accounts(String phone) {
        List<Object> list = new ArrayList<>();
        State.withdrawAccounts.stream().filter(a -> phone.equals(a.get("phone")))
                .forEach(a -> list.add(Map.of("id", a.get("id"), "platform", a.get("platform"), "number", a.get("number"))));
        return list;
    }

    /** Binds (or rebinds) the user's account on platform ("1" Alipay, "2" WeChat). */
    private static Map<String, Object> bind(String phone, String platform, String number) {
        State.withdrawAccounts.removeIf(a -> phone.equals(a.get("phone")) && platform.equals(a.get("platform")));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", String.valueOf(IDS.incrementAndGet()));
        a.put("platform", platform);
        a.put("number", number);
        a.put("phone", phone);
        State.withdrawAccounts.add(a);
        return a;
    }

    private static JsonObject bank(String id) {
        for (JsonElement e : State.seed.has("banks") ? State.seed.getAsJsonArray("banks") : new com.google.gson.JsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "2026-3" or "2026-03" as "2026-03"; "" stays "". */
    private static String month(String time) {
        String[] ym = time.split("-");
        return ym.length < 2 ? time : ym[0] + "-" + (ym[1].length() == 1 ? "0" : "") + ym[1];
    }

    private static BigDecimal fenOf(String yuan) {
        return positive(yuan) ? new BigDecimal(yuan).movePointRight(2) : BigDecimal.ZERO;
    }

    private static String fen(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String yuan(BigDecimal fen) {
        return fen.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }
}
