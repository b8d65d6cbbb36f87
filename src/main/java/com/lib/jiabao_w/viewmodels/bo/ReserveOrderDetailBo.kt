/*
 * Wraps one reservation order detail response and exposes its data, its categoryList, a styled
 * total line built from totalAmount, and a label chosen from arriveStatus. Every read goes through
 * response.data, so when data is null the accessors give null or the default label.
 */
package com.lib.jiabao_w.viewmodels.bo

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan

import cn.com.zenvifen.httpclient.network.model.OrderCategory
import cn.com.zenvifen.httpclient.network.model.ReserveOrderDetailData
import cn.com.zenvifen.httpclient.network.model.ReserveOrderDetailResponse

import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

class ReserveOrderDetailBo(val response: ReserveOrderDetailResponse) {

    fun get(): ReserveOrderDetailData? {
        return response.data
    }

    fun categoryList(): List<OrderCategory>? {
        return response.data?.categoryList
    }

    fun setTotalSpan(totalDesc: String = "总计:", context: Context): SpannableStringBuilder {

        val spanStr = SpannableStringBuilder()
        // Unlike the recycle version, there is no trailing space and no second argument to
        // changeF2y, so 元 follows the amount directly. With an amount text of 8.00, str has length
        // 7, and the spans cover 3..7 and 7..8.
        val str = totalDesc + CurrencyTool.changeF2y(response.data?.totalAmount)

        spanStr.append(str + "元")
        try {
            spanStr.setSpan(TextAppearanceSpan(context, R.style.style_text_20_primary), totalDesc.length, str.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spanStr.setSpan(TextAppearanceSpan(context, R.style.style_text_size12_gray), str.length, (str + "元").length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }

        return spanStr
    }

    fun getArriveStatus(): String {
        val get = get()
        // Only the string 0 selects 我已到达; null data, a null status or any other value gives 开始回收.
        return when (get?.arriveStatus) {
            "0" -> "我已到达"
            else -> "开始回收"
        }
    }

}
