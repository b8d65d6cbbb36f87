/*
 * Holds fixed values shared across the app: a server-host lookup from manifest meta-data, string
 * keys in SpKey, a role value, intent-argument names, a file extension and a request code. Code
 * that writes a value and code that reads it only meet when both use the same constant, so
 * changing a string value orphans any data already stored or sent under the old one.
 */
package cn.com.zenvifen.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CommonConstant {
    public static class API {


        /**
         * Reads the host from the manifest meta-data key "cn.com.zenvifen.serverhost". The
         * result is null if that key is absent. If the application has no meta-data at all,
         * getString is called on null and throws NullPointerException.
         */
        public static String getServerHost(Context context) {
            ApplicationInfo appInfo;
            try {
                // GET_META_DATA is needed here; without it the returned ApplicationInfo does not
                // fill metaData.
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String serverHost = appInfo.metaData.getString("cn.com.zenvifen.serverhost");
                return serverHost;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Reached only when the package manager throws NameNotFoundException, so callers get
            // "" in that case and null when the key itself is absent.
            return "";
        }
    }

    /**
     * Lookups use exact strings, and several values differ from their field names: ISFIRST is
     * "isfirst", ISAGREE is "isagree", ROLE_TYPE is "roleType", IS_ANSWER is "is_answer", and
     * IS_NEED_PASSCODE is "IS_NEED_PASS_CODE". Anything keyed by name has to use the value, not
     * the field name.
     */
    public static class SpKey {
        public static final String ID = "ID";//id
        public static final String STATUS = "STATUS";//状态

        public static final String DEVICE_TOKEN = "DEVICE_TOKEN";//设备的token

        public static final String ISFIRST = "isfirst";//是否第一次
        public static final String ISAGREE = "isagree";//是否同意隐私政策
        public static final String PROVINCE = "PROVINCE";//省
        public static final String CITY = "CITY";//市
        public static final String DISTRICT = "DISTRICT";//区
        public static final String STREET = "STREET";//街道
        public static final String ADDRESS = "ADDRESS";//地址
        public static final String ADDRESS_DETAIL = "ADDRESS_DETAIL";//地址详情
        public static final String LONGITUDE = "LONGITUDE";//经度
        public static final String LATITUDE = "LATITUDE";//纬度


        public static final String NAME = "NAME";//姓名
        public static final String ICON = "ICON";//头像地址
        public static final String AVATAR = "AVATAR";//头像
        public static final String GENDER = "GENDER";//性别
        public static final String PHONE = "PHONE";//手机号码

        public static final String PWD = "PWD";//密码
        public static final String PAY_PASSWORD = "PAY_PASSWORD";//支付密码
        public static final String AUTHORIZATION = "AUTHORIZATION";//签名
        /**
         * CELLULAR and PHONE carry the same description but are different keys ("CELLULAR" and
         * "PHONE"), so a value stored under one is not found under the other.
         */
        public static final String CELLULAR = "CELLULAR";//手机号码
        public static final String ACCOUNT = "ACCOUNT";//账号
        public static final String LAST_LOGIN_AT = "LAST_LOGIN_AT";//上次登录时间

        public static final String SORTING_ID = "SORTING_ID";//分拣员的ID

        public static final String WASTE_SERIALS = "WASTE_SERIALS";//可回收物类型
        public static final String RECYCLING_ROLE = "RECYCLING_ROLE";//所拥有的角色类型


        //人脸识别
        public static final String FACE_RECOGNITION = "FACE_RECOGNITION";
        //人脸识别认证
        public static final String FACE_AUTHENTICATION = "FACE_AUTHENTICATION";
        //手势密码
        public static final String PASS_WORD = "PASS_WORD";
        //记录重新设置了手势密码还是不想设
        public static final String PASS_CODE = "PASS_CODE";
        //是否需要验证指纹
        public static final String IS_NEED_FINGER = "IS_NEED_FINGER";
        //是否需要验证手势密码
        public static final String IS_NEED_PASSCODE = "IS_NEED_PASS_CODE";
        //是不是从pin或者finger里面进行的忘记密码
        public static final String IS_FORGOT_PWD_FROM_PIN_OR_FINGER = "IS_FORGOT_PWD_FROM_PIN_OR_FINGER";
        //锁屏类型
        public static final String LOCK_TYPE = "LOCK_TYPE";//锁屏方式

        //首次登录时间毫秒数
        public static final String TIME_MILLS = "TIME_MILLS";
        //锁定分钟数
        public static final String TIME_MINUTES = "TIME_MINUTES";
        //当前登录者身份
        public static final String ROLE_TYPE = "roleType";
        //是否回答问卷
        public static final String IS_ANSWER = "is_answer";
        //登录者ID
        public static final String USER_LOGIN_ID = "USER_LOGIN_ID";
    }

    /**
     * 常量字符串
     */
    public static class RoleType {
        public static final String SELF = "SELF";
    }

    public static class Args {
        /**
         * These are names for intent extras, and the sender and the receiver must both use the
         * same constant.
         */
        public static final String INTENT_BUNDLE = "bundle";
        public static final String WIFI_SSID = "wifiSsid";
    }

    public static class ImageExtension {
        /**
         * The value includes the leading dot, so it can be appended directly to a base file name.
         */
        public static final String JPG = ".jpg";
    }

    public static class RequestCode {
        public static final int LOGIN = 102;
    }
}
