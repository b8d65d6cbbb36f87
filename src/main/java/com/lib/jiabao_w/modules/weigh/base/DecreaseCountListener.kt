/*
 * Lowers a whole-number count in an EditText by one on each click, first dropping a trailing
 * decimal point, then flooring the result and keeping only the digits before the dot.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.view.View
import android.widget.EditText
import java.math.BigDecimal

class DecreaseCountListener(//监听器
        private val editText: EditText) : View.OnClickListener {

    override fun onClick(view: View) {
        //数量减少
        var number = editText.text.toString()
        if (number.length > 0) {
            if (number.substring(number.length - 1, number.length) == ".") {
                //如果是小数点，自动删除小数点
                number = number.substring(0, number.length - 1)
            }
        }
        if ("0" == number || number.length == 0) {
            return
        }
        val d = BigDecimal(number).subtract(BigDecimal(1)).toDouble()
        if (d < 0) return
        // Example: "3.7" minus 1 is 2.7, floored to 2.0, cut to "2"; "0.5" gives -0.5 and returns
        // above without change.
        val i = Math.floor(d)
        val j = i.toString()
        number = i.toString().substring(0, j.indexOf("."))
        editText.setText(number)
        //光标定格在末尾
        editText.setSelection(number.length)
    }
}
