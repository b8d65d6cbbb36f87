/*
 * Raises the price in an EditText by 0.1 on each click, treating empty text as 0 and rounding half
 * up to two decimals. When the shared price type is "1", the minimum or maximum string is written
 * back as it stands instead of an out-of-range sum.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.view.View
import android.widget.EditText
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class IncreasePriceListener(//监听器
        private val etPrice: EditText, private val priceType: Ref.ObjectRef<String>, private val minPrice: Ref.ObjectRef<String>, private val maxPrice: Ref.ObjectRef<String>) : View.OnClickListener {

    override fun onClick(view: View) {
        //增加金额
        var number: String = etPrice.text.toString()
        val numberLen = number.length
        if (numberLen > 0) {
            if (number.substring(number.length - 1, number.length) == ".") {
                //如果是小数点，自动删除小数点
                number = number.substring(0, number!!.length - 1)
            }
        }
        // Unlike the decrease listener there is no "0" guard here, so "0" or empty text becomes
        // "0.1".
        if (number.length == 0) {
            number = "0"
        }
        //把结果进行4舍5入处理 保留2位小数
        val d: Double = BigDecimal(number).add(BigDecimal(0.1)).setScale(2, 4).toDouble()
        if ("1" == priceType.element) {
            if (d.toString().toDouble() < minPrice.element!!.toDouble()) {
                etPrice.setText(minPrice.element)
                etPrice.setSelection(minPrice.element!!.length)
                return
            } else if (d.toString().toDouble() > maxPrice.element!!.toDouble()) {
                etPrice.setText(maxPrice.element)
                etPrice.setSelection(maxPrice.element!!.length)
                return
            }
        }
        etPrice.setText(d.toString())
        etPrice.setSelection(d.toString().length)
    }
}
