package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.State.users;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.State.User;

/**
 * The registration area of the stand-in backend: applying as a recycling butler for a region
 * (/recycling/user/check, the user's status becomes 4, under review), the steward or sorting-centre
 * qualification (/recycling/account/recycling-apply) and the real-name face check. The face check
 * verifies what can be checked here (a name, an ID-card number of the valid form with its check
 * digit, a face image); comparing the face with the ID register is a government service and is not
 * rebuilt. Image upload is the account area's (/common/upload/image).
 */
final class RegistrationApi {
    /** Status of a user whose application is under review (the app shows 4 as 审核中). */
    static final int UNDER_REVIEW = 4;
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    private RegistrationApi() {
    }

    static void install() {
        StubServer.SESSION.put("/recycling/user/check", (p, phone, ex) -> {
            User u = users.get(phone);
            if (u.status == 1) {
                return fail("您已是回收管家");
            }
            if (p.getOrDefault("province", "").isEmpty() || p.getOrDefault("city", "").isEmpty()) {
                return fail("请选择工作区域");
            }
            Map<String, String> region = new HashMap<>();
            for (String key : List.of("province", "city", "district")) {
                region.put(key, p.getOrDefault(key, ""));
            }
            State.applications.put(phone, region);
            u.status = UNDER_REVIEW;
            return ok("申请已提交，请等待审核", Map.of("status", u.status));
        });
        StubServer.SESSION.put("/recycling/account/recycling-apply", (p, phone, ex) -> {
            String state = p.getOrDefault("state", "");
            if (!state.equals("2") && !state.equals("3")) {
                return fail("申请类型不正确");
            }
            for (String key : List.of("recycling_station", "province", "address", "img1", "img2", "license_img")) {
                if (p.getOrDefault(key, "").isEmpty()) {
                    return fail(key.startsWith("img") || key.equals("license_img") ? "请上传证明材料" : "请填写完整的申请信息");
                }
            }
            if (state.equals("3") && p.getOrDefault("sorting_first", "").isEmpty()) {
                return fail("请选择回收品类");
            }
            State.qualifications.put(phone, new HashMap<>(p));
            State.applyStates.put(phone, 0);
            return ok("提交成功", null);
        });
        StubServer.SESSION.put("/recycling/user/face-recognition", (p, phone, ex) -> {
            if (!p.getOrDefault("name", "").matches("[\\u4e00-\\u9fa5·]{2,20}")) {
                return fail("姓名不正确");
            }
            if (!validIdNumber(p.getOrDefault("id_card_number", ""))) {
                return fail("身份证号不正确");
            }
            if (!"BASE64".equals(p.get("image_type")) || !isImage(p.getOrDefault("image", ""))) {
                return fail("未采集到人脸图像");
            }
            User u = users.get(phone);
            u.faceAuthentication = "已认证";
            u.faceRecognition = "1";
            return ok("认证成功", null);
        });
    }

    /** 18 characters (GB 11643): 17 digits holding a real birth date, then the check digit that they give. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return id.charAt(17) == CHECK_DIGITS.charAt(sum % 11);
    }

    /** Whether base64 holds a JPEG or PNG picture. */
    private static boolean isImage(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length > 4 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                    || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
