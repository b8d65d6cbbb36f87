/*
 * Wraps a WaitClearedOrderDetailResponse so the screen can read its info and category list without
 * null checks, and builds the styled totals line.
 */
package com.lib.jiabao_w.modules.cleared

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import cn.com.zenvifen.httpclient.network.model.ClearedOrderDetail
import cn.com.zenvifen.httpclient.network.model.ClearedOrderInfo
import cn.com.zenvifen.httpclient.network.model.WaitClearedOrderDetailResponse
import com.lib.jiabao_w.R

class ClearedOrderDetailBO(var response: WaitClearedOrderDetailResponse) {
    fun get(): ClearedOrderInfo? = response.data
    /**
     * Null when data is null; otherwise data.list, which can itself be null.
     */
    fun categoryList(): MutableList<ClearedOrderDetail>? {
        response.data?.let {
            return it.list
        }
        return null
    }

    /**
     *包裹重量和总价
     */
    fun setTotalSpan(
        context: Context,
        totalWeight: String,
        totalPrice: String
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        //颜色
        val str = "包裹重量:${totalWeight}公斤,合计:${totalPrice}元"
        builder.append(str)
        try {
            // Start is the prefix length through "合计:", and end adds the price, so only the price
            // is styled. In the example that is 12 to 17, covering "12.00" but not 元.
            builder.setSpan(
                TextAppearanceSpan(context, R.style.style_text_primary),
                "包裹重量:${totalWeight}公斤,合计:".length,
                "包裹重量:${totalWeight}公斤,合计:${totalPrice}".length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } catch (e: StringIndexOutOfBoundsException) {
            // On an index error the text is still returned, just without the style.
            e.printStackTrace()
        }
        return builder
    }
}
