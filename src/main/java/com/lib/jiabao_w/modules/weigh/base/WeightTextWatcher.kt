/*
 * Normalises the weight field as it is edited and passes the cleaned value to the fragment's
 * compute, while an empty field sets the total price to "0". Electrical items are counted in
 * pieces, so their dots are stripped. Other items get a 0 before a leading dot and are cut to one
 * decimal. Any value above 999 is capped at 999 before compute runs.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.com.zenvifen.httpclient.network.model.Children
import java.math.BigDecimal
import java.math.RoundingMode

internal class WeightTextWatcher(
    private val view: View,
    private val totalPrice: TextView,
    private val editText: EditText,
    private val fragment: BaseCategoryWeighPackFragment,
    private val children: Children

) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Log.e("蓝牙重量数据", s.toString())
        if (s.isEmpty()) {
            totalPrice.text = "0"
        } else {
            var weight = s.toString().trim()
            if (fragment.isElectrical()) {
                val index = weight.indexOf(".")
                // 件数去掉小数点
                if (index != -1) {
                    if (weight.substring(index).isNotEmpty()) {
                        // Every dot is removed, not just the fraction, e.g. "2.5" becomes "25",
                        // and text made only of dots becomes "0".
                        weight = weight.replace(".", "").trim().ifEmpty { "0" }
                        editText.setText(weight)
                        editText.setSelection(weight.length)
                    }
                }
            } else {
                if (weight.substring(0, 1) == "." && weight.length > 1) {
                    editText.setText("0$weight")
                    editText.setSelection(("0$weight").length)
                } else if (weight == ".") {
                    editText.setText("0.")
                    editText.setSelection(2)
                }
                // The trailing dot is dropped from the local copy only, so "3." is computed as 3
                // while the field keeps the dot for further typing.
                if (weight.substring(weight.length - 1, weight.length) == ".") {
                    weight = weight.substring(0, weight.length - 1)
                    if (weight.isEmpty()) {
                        return
                    }
                }

                val index = weight.indexOf(".")
                // 重量最多保留一位小数
                if (index != -1) {
                    if (weight.substring(index).isNotEmpty()) {
                        // The part from the dot includes the dot itself, so a length over two
                        // means two or more decimals: "1.25" is truncated to "1.2".
                        if (weight.substring(index).length > 2) {
                            weight = BigDecimal(weight).setScale(1, RoundingMode.DOWN).toString()
                            editText.setText(weight)
                            editText.setSelection(weight.length)
                        }
                    }
                }
            }
            //  重量
            if (weight.toDouble() > 999) {
                weight = "999"
                editText.setText(weight)
                editText.setSelection(weight.length)
            }
            fragment.compute(weight, view)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
