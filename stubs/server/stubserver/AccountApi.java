package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.State.codes;
import static stubserver.State.users;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.State.User;

/** The account area of the stand-in backend: verify codes, register, login, the user's information. */
final class AccountApi {
    private AccountApi() {
    }

    static void install() {
        StubServer.OPEN.put("/common/message/verify-code", (p, phone, ex) -> {
            if (!p.getOrDefault("phone", "").matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            codes.put(p.get("phone"), String.format("%06d", StubServer.RANDOM.nextInt(1_000_000)));
            return ok("验证码已发送", null);
        });
        StubServer.OPEN.put("/recycling/user/verification", (p, phone, ex) -> {
            User u = users.get(p.getOrDefault("phone", ""));
            return ok("", u != null ? loginData(u) : Map.of("recycling_id", "", "phone", p.getOrDefault("phone", "")));
        });
        StubServer.OPEN.put("/recycling/user/register", (p, phone, ex) -> {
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
            return ok("注册成功", loginData(StubServer.startSession(ex, u)));
        });
        StubServer.OPEN.put("/recycling/user/login", (p, phone, ex) -> {
            User u = users.get(p.getOrDefault("login", ""));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!u.passwd.equals(p.get("passwd"))) {
                return fail("密码错误");
            }
            return ok("登录成功", loginData(StubServer.startSession(ex, u)));
        });
        StubServer.SESSION.put("/recycling/user/information", (p, phone, ex) -> {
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
}
