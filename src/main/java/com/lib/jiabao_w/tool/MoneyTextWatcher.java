/*
 * Trims money input in its EditText as it is typed: extra decimal places are cut, a lone "."
 * becomes "0.", and a leading zero may only be followed by a point. beforeTextChanged and
 * afterTextChanged do nothing.
 */
package com.lib.jiabao_w.tool;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** 金额输入，限制小数位数
 */

public abstract class MoneyTextWatcher implements TextWatcher {
  private EditText editText;
  private int digits = 2;

  public MoneyTextWatcher(EditText editText) {
    this.editText = editText;
  }

  /**
   * 设置小数位数，默认两位小数
   */
  public MoneyTextWatcher setDigits(int digits) {
    this.digits = digits;
    return this;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // 删除"."后面超过指定位数后的数据
    if (s.toString().contains(".")) {
      // Counts the characters after the point; with digits 2, "1.234" has 3, so it is cut to
      // "1.23" and the cursor moves to the end.
      if (s.length() - 1 - s.toString().indexOf(".") > digits) {
        s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
        editText.setText(s);
        editText.setSelection(s.length());

      }
    }

    // 如果"."在起始位置,则起始位置自动补0
    if (s.toString().trim().substring(0).equals(".")) {
      s = "0" + s;
      editText.setText(s);
      editText.setSelection(2);
    }


    // 如果起始位置为0,且第二位跟的不是".",则无法后续输入
    if (s.toString().startsWith("0")
        && s.toString().trim().length() > 1) {
      // For example, "05" is reset to "0", while "0.5" is kept.
      if (!s.toString().substring(1, 2).equals(".")) {
        editText.setText(s.subSequence(0, 1));
        editText.setSelection(1);
        return;
      }
    }

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
