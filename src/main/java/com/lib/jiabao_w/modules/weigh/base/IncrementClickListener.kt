/*
 * On click, raises the number in the edit text by one and writes back only its whole-number part,
 * placing the cursor at the end.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.view.View
import android.widget.EditText
import cn.com.zenvifen.httpclient.network.model.Children
import java.math.BigDecimal

internal class IncrementClickListener(
    private val editText: EditText,
    private val fragment: BaseCategoryWeighPackFragment,
    private val children: Children
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        var input = editText.text.toString()
        if (input.isNotEmpty()) {
            // A trailing dot is dropped so that BigDecimal can parse an input such as "5.".
            if (input.substring(input.length - 1, input.length) == ".") {
                input = input.substring(0, input.length - 1)
            }
        }
        if (!fragment.isNumeric(input) && input.isNotEmpty()) {
            if (input == "999") {
                return
            }
        }
        val add = BigDecimal(input.ifEmpty { "0" }).add(BigDecimal(1))
        // The sum is floored and its double text is cut at the dot, e.g. 2.5 + 1 = 3.5 floors to
        // 3.0 and becomes "3".
        val substring =
            Math.floor(add.toDouble()).toString()
                .substring(0, Math.floor(add.toDouble()).toString().indexOf("."))

        editText.setText(substring)
        editText.setSelection(substring.length)
    }
}
