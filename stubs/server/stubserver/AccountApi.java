package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.State.codes;
import static stubserver.State.seed;
import static stubserver.State.users;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.State.User;

/**
 * The account area of the stand-in backend: verify codes, register, login (password or QR code),
 * password reset and change, the user's information, name and avatar, image upload, feedback, the
 * user's messages (seed.json "messages") and the training quiz (seed.json "questions").
 */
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
        StubServer.OPEN.put("/recycling/user/qr-code-login", (p, phone, ex) -> {
            // The scanned login code carries the user's id: ...?userid=ID
            String scan = p.getOrDefault("scan", "");
            String id = scan.contains("userid=") ? scan.substring(scan.indexOf("userid=") + 7).trim() : "";
            for (User u : users.values()) {
                if (u.id.equals(id)) {
                    return ok("登录成功", loginData(StubServer.startSession(ex, u)));
                }
            }
            return fail("二维码无效");
        });
        StubServer.OPEN.put("/recycling/user/reset-password", (p, phone, ex) -> {
            String ph = p.getOrDefault("phone", "");
            User u = users.get(ph);
            if (u == null) {
                return fail("用户不存在");
            }
            if (!p.getOrDefault("verify_code", "").equals(codes.get(ph))) {
                return fail("验证码错误");
            }
            if (p.getOrDefault("passwd", "").isEmpty()) {
                return fail("密码不能为空");
            }
            codes.remove(ph);
            u.passwd = p.get("passwd");
            return ok("密码已重置", null);
        });
        StubServer.OPEN.put("/recycling/user/modify-token", (p, phone, ex) -> {
            // Web pages get a fresh url_token of the logged-in user; without a session it is "".
            User u = phone == null ? null : users.get(phone);
            if (u != null) {
                u.urlToken = String.format("%032x", new BigInteger(128, StubServer.RANDOM));
            }
            return ok("", Map.of("url_token", u != null ? u.urlToken : ""));
        });
        StubServer.SESSION.put("/recycling/user/modify-password", (p, phone, ex) -> {
            User u = users.get(phone);
            if (!u.passwd.equals(p.get("old_passwd"))) {
                return fail("原密码错误");
            }
            if (p.getOrDefault("passwd", "").isEmpty()) {
                return fail("新密码不能为空");
            }
            u.passwd = p.get("passwd");
            return ok("密码修改成功", null);
        });
        StubServer.SESSION.put("/recycling/user/modify-name", (p, phone, ex) -> {
            if (p.getOrDefault("name", "").trim().isEmpty()) {
                return fail("姓名不能为空");
            }
            users.get(phone).name = p.get("name").trim();
            return ok("修改成功", null);
        });
        StubServer.SESSION.put("/recycling/user/modify-avatar", (p, phone, ex) -> {
            if (p.getOrDefault("avatar", "").isEmpty()) {
                return fail("头像不能为空");
            }
            users.get(phone).avatar = p.get("avatar");
            return ok("修改成功", null);
        });
        StubServer.SESSION.put("/common/upload/image", (p, phone, ex) ->
                p.containsKey("file") ? ok("上传成功", Map.of("url", p.get("file"))) : fail("请选择图片"));
        StubServer.SESSION.put("/common/opinion/recycling-add", (p, phone, ex) -> {
            if (p.getOrDefault("content", "").trim().isEmpty()) {
                return fail("反馈内容不能为空");
            }
            State.feedback.computeIfAbsent(phone, k -> new CopyOnWriteArrayList<>()).add(p.get("content").trim());
            return ok("感谢您的反馈", null);
        });
        StubServer.SESSION.put("/recycling/message/list", (p, phone, ex) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : seed.has("messages") ? seed.getAsJsonArray("messages") : new JsonArray()) {
                if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                    mine.add(e.getAsJsonObject());
                }
            }
            int size = Math.max(1, parseInt(p.get("page_num"), 20));
            int from = Math.min(mine.size(), (Math.max(1, parseInt(p.get("page"), 1)) - 1) * size);
            return ok("", Map.of("list", mine.subList(from, Math.min(mine.size(), from + size))));
        });
        StubServer.SESSION.put("/recycling/answer/question", (p, phone, ex) -> {
            JsonArray questions = seed.has("questions") ? seed.getAsJsonArray("questions").deepCopy() : new JsonArray();
            for (JsonElement e : questions) {
                e.getAsJsonObject().addProperty("my_key", "");
            }
            return ok("", questions);
        });
        StubServer.SESSION.put("/recycling/answer/record", (p, phone, ex) -> {
            int score = parseInt(p.get("fraction"), -1);
            if (score < 0 || score > 100) {
                return fail("分数无效");
            }
            User u = users.get(phone);
            u.answerScore = String.valueOf(score);
            u.isAnswer = "1";
            return ok("提交成功，得分" + score, null);
        });
        StubServer.SESSION.put("/recycling/user/information", (p, phone, ex) -> {
            User u = users.get(phone);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("avatar", u.avatar);
            d.put("balance", u.balance);
            d.put("face_authentication", u.faceAuthentication);
            d.put("invited_code", String.format("%06d", Integer.parseInt(u.id)));
            d.put("name", u.name);
            d.put("recycling_role", u.role);
            d.put("status", u.status);
            return ok("", d);
        });
    }

    private static Map<String, Object> loginData(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : List.of("address", "address_detail", "city", "district", "gender", "latitude",
                "longitude", "province", "sorting_id", "street")) {
            d.put(key, "");
        }
        d.put("account", u.phone);
        d.put("avatar", u.avatar);
        d.put("face_authentication", u.faceAuthentication);
        d.put("face_recognition", u.faceRecognition);
        d.put("id", u.id);
        d.put("is_answer", u.isAnswer);
        d.put("name", u.name);
        d.put("pay_password", u.payPasswd.isEmpty() ? "0" : "1");
        d.put("phone", u.phone);
        d.put("recycling_id", u.id);
        d.put("recycling_role", u.role);
        d.put("status", u.status);
        return d;
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
