/*
 * Validates the weigh form on a submit click, and once every check passes it sends the category
 * id, the weight, and the unit and total prices converted by CurrencyTool.changeY2F to the
 * fragment's addSecond. The checks run in order, and the first failure shows a toast and stops.
 * priceType, minPrice and maxPrice are read through Ref holders when the click happens, so the
 * values they hold at that moment are used.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.com.zenvifen.httpclient.network.model.Children
import com.blankj.utilcode.util.KeyboardUtils
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.tool.ToastTools
import kotlin.jvm.internal.Ref

internal class SubmitClickListener(
    private val thisApply: View,
    private val etPrice: EditText,
    private val editText: EditText,
    private val priceType: Ref.ObjectRef<String>,
    private val minPrice: Ref.ObjectRef<String>,
    private val maxPrice: Ref.ObjectRef<String>,
    private val totalPrice: TextView,
    private val fragment: BaseCategoryWeighPackFragment,
    private val children: Children

) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (KeyboardUtils.isSoftInputVisible(fragment.requireActivity())) {
            KeyboardUtils.hideSoftInput(thisApply)
        }
        // This toast does not stop the click; the empty check below returns with its own message.
        if (etPrice.text.toString().trim().isEmpty()) {
            ToastTools.showToast("请输入单价")
        }
        var weight = editText.text.toString().trim()
        // For electrical items a trailing dot is dropped before the weight is validated and sent,
        // e.g. "2." becomes "2".
        if (fragment.isElectrical()) {
            if (weight.isNotEmpty()) {
                if (weight.substring(weight.length - 1, weight.length) == ".") {
                    weight = weight.substring(0, weight.length - 1)
                }
            }
        }
        val unitPrice = etPrice.text.toString().trim()
        if (unitPrice.isEmpty()) {
            ToastTools.showToast("价格不能为空")
            return
        }
        // Only when priceType is "1" must the unit price lie within minPrice and maxPrice, both
        // bounds included.
        if (priceType.element == "1") {
            if (unitPrice.toDouble() < minPrice.element.toDouble() || unitPrice.toDouble() > maxPrice.element.toDouble()) {
                ToastTools.showToast("回收价格超出设置区间，请重新输入")
                return
            }
        }
        if (unitPrice.toDouble() == 0.0) {
            ToastTools.showToast("价格不能为零")
            return
        }
        if (weight.isEmpty()) {
            ToastTools.showToast(
                if (fragment.isElectrical()) {
                    "请选择件数"
                } else {
                    "重量不能为空"
                }
            )
            return
        }
        if (weight.toDouble() <= 0) {
            ToastTools.showToast(if (fragment.isElectrical()) "请选择件数" else "重量不能小于零")
            return
        }
        // The total shown in totalPrice must be present and non-zero; only a ClassCastException is
        // caught here, after which submission goes on.
        try {
            val total = totalPrice.text.toString().trim()
            if (total.isEmpty()) {
                ToastTools.showToast("价格不能为空")
                return
            }
            if (total.toDouble() == 0.0) {
                ToastTools.showToast("价格不能为零")
                return
            }
        } catch (cast: ClassCastException) {
            cast.printStackTrace()
        }
        val categoryId = children.id
        val price = CurrencyTool.changeY2F(etPrice.text.toString().trim())
        val totalAmount = CurrencyTool.changeY2F(totalPrice.text.toString().trim())
        fragment.addSecond(
            categoryId,
            weight,
            price,
            totalAmount
        )
    }
}
