/*
 * Static checks on EditText content, plus a shared two-second guard against repeated submits.
 */
package com.lib.jiabao_w.tool;

import android.widget.EditText;

/**
 * Edittext输入框输入合法性判断工具类
 */

public class EdittextTool {
  /**
   * 判断Edittext输入的内容是否为有效
   *
   * @return
   */
  public static boolean isInputValid(EditText editText) {
    if (editText == null) {
      return false;
    }
    return !editText.getText().toString().trim().isEmpty() ? true : false;
  }

  /**
   * True only when the trimmed text has at least six characters; for example, "12345" fails and
   * "123456" passes.
   */
  public static boolean isComplete(EditText editText) {
    if (editText == null) {
      return false;
    }
    if (!editText.getText().toString().trim().isEmpty() && editText.getText().toString().trim().length() > 5) {
      return true;
    }
    return false;
  }

  private static long lastClickTime;

  /**
   * 防止edittext 重复提交数据
   *
   * @return
   */
  public static boolean isFastClick() {
    // The timestamp is static and updated on every call, even when the call is rejected; the first
    // call compares against zero and passes.
    long time = System.currentTimeMillis();
    boolean fast = time - lastClickTime < MIN_DELAY_TIME;   // 2秒内按钮无效
    lastClickTime = time;
    return fast;

  }

  private static final int MIN_DELAY_TIME = 2000;// 2秒

}
