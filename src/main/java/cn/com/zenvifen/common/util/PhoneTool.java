/*
 * Provides static phone-number helpers: one opens the dialer, and the others test a string against
 * fixed regular expressions.
 */
package cn.com.zenvifen.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 手机相关的工具
 */
public class PhoneTool {
    private PhoneTool() {
    }

    /**
     * 打开拨号界面并填入电话号码
     *
     * @param activity    上下文
     * @param phoneNumber 拨打的电话号码
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        // ACTION_DIAL only shows the dialer with the number filled in, and the user still has to
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 校验手机号码是否合法，大陆号码或香港号码均可
     *
     * @param phoneNumber 待校验的手机号码
     * @return true:合法 false:非法
     * @throws PatternSyntaxException 抛出异常信息
     */
    public static boolean isPhoneLegal(String phoneNumber) throws PatternSyntaxException {
        // Accepts the number if either pattern matches; for example, "12345678901" passes the
        // mainland check and "51234567" passes the Hong Kong check. Any plus sign, country code,
        // space or dash fails both checks.
        return isChinaPhoneLegal(phoneNumber) || isHKPhoneLegal(phoneNumber);
    }

    /**
     * 大陆手机号码11位数，1开头+10位任意数
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        String regExp = "^((1))\\d{10}$";
        // The pattern is compiled on every call, and a null str makes Pattern.matcher throw
        // NullPointerException.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 香港手机号码8位数，5|6|8|9开头+7位任意数
     */
    private static boolean isHKPhoneLegal(String str) throws PatternSyntaxException {
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
