/*
 * Opens the dialer with a number, and checks phone numbers against two fixed patterns.
 */
package com.lib.jiabao_w.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 系统电话管理服务
 *
 */
public class PhoneTool {
  private PhoneTool() {
  }

  public static void callPhone(Activity activity, String number) {
    // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }

  /**
   * 查询手机号是否合法
   */
  public static boolean isPhoneLegal(String phone) throws PatternSyntaxException {
    // Passing either pattern is enough.
    return isChinaPhoneLegal(phone) || isHKPhoneLegal(phone);
  }

  /**
   * 验证中国的手机号码是否合法，
   */
  public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
    // Matches exactly eleven digits starting with 1.
    String regExp = "^((1))\\d{10}$";
    Pattern p = Pattern.compile(regExp);
    Matcher m = p.matcher(str);
    return m.matches();
  }

  /**
   * 验证中国香港的手机号码是否合法,
   */
  public static boolean isHKPhoneLegal(String str) throws PatternSyntaxException {
    // Matches exactly eight digits whose first digit is 5, 6, 8 or 9.
    String regExp = "^(5|6|8|9)\\d{7}$";
    Pattern p = Pattern.compile(regExp);
    Matcher m = p.matcher(str);
    return m.matches();
  }

}
