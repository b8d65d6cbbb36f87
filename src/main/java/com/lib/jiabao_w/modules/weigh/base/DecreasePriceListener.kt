/*
 * Lowers the price in an EditText by 0.1 on each click, rounding half up to two decimals; when the
 * shared price type holds "1", the result is clamped to the shared minimum and maximum. The Ref
 * holders are read at click time, so values set on them after construction take effect.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.view.View
import android.widget.EditText
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * 调整金额，减钱
 *
 * @param priceType 为`1`时金额限制在 minPrice 与 maxPrice 之间
 */
class DecreasePriceListener(//监听器
        private val etPrice: EditText, private val priceType: Ref.ObjectRef<String>, private val minPrice: Ref.ObjectRef<String>,
        private val maxPrice: Ref.ObjectRef<String>) : View.OnClickListener {

    override fun onClick(view: View) {
        //减少金额
        var number: String = etPrice.getText().toString()
        val numberLen = number.length
        if (numberLen > 0) {
            if (number.substring(number.length - 1, number.length) == ".") {
                //如果是小数点，自动删除小数点
                number = number.substring(0, number!!.length - 1)
            }
        }
        if ("0" == number || number.length == 0) {
            return
        }
        //把结果进行4舍5入处理 保留2位小数
        val d: Double = (BigDecimal(number).subtract(BigDecimal(0.1))).setScale(2, 4).toDouble()
        // A result below zero leaves the text as it was.
        if (d < 0) return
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
