/*
 * Watches unit-price text as it changes and normalises it in etPrice by adding a 0 before a
 * leading dot and cutting it to two decimals. It then asks the fragment to recompute with the
 * current weight field text.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import cn.com.zenvifen.httpclient.network.model.Children
import java.math.RoundingMode

internal class PriceTextWatcher(
    private val view: View,
    private val etPrice: EditText,
    private val editText: EditText,
    private val fragment: BaseCategoryWeighPackFragment,
    private val children: Children
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isNotEmpty()) {
            var price = s.toString().trim()
            // For example ".5" becomes "0.5", and a lone "." becomes "0." with the cursor after
            // it.
            if (price.substring(0, 1) == "." && price.length > 1) {
                etPrice.setText("0$price")
                etPrice.setSelection(("0$price").length)
            } else if (price == ".") {
                etPrice.setText("0.")
                etPrice.setSelection(2)
            }
            // The trailing dot is removed from the local copy only, so "3." is checked as "3"
            // while the field keeps its dot; a lone dot ends the call here.
            if (price.substring(price.length - 1, price.length) == ".") {
                price = price.substring(0, price.length - 1)
                if (price.isEmpty()) {
                    return
                }
            }

            val index = price.indexOf(".")
            // 验证输入金额的规则
            if (index != -1) {
                if (price.substring(index).isNotEmpty()) {
                    // substring(index) includes the dot, so a length over three means more than
                    // two decimals: "1.239" is truncated, not rounded, to "1.23", and text that
                    // does not parse ends the call.
                    if (price.substring(index).length > 3) {
                        val rounded = (price.toBigDecimalOrNull() ?: return).setScale(2, RoundingMode.DOWN).toString()
                        etPrice.setText(rounded)
                        etPrice.setSelection(rounded.length)
                    }
                }
            }
            //  重量
            fragment.compute(
                if (s.toString().isEmpty()) {
                    "0"
                } else editText.text.toString(),
                view
            )
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
