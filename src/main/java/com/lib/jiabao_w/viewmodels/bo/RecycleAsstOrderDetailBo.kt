/*
 * Wraps one recycle-assistant detail response so a screen can read its data, its orderList and a
 * styled total line. get and categoryList pass response.data straight through and give null when
 * data is null. setTotalSpan reads actualAmount from the same data.
 */
package com.lib.jiabao_w.viewmodels.bo

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan

import cn.com.zenvifen.httpclient.network.model.RecycleAsstCategoryInfo
import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailData
import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailResponse

import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

class RecycleAsstOrderDetailBo(val response: RecycleAsstDetailResponse) {

    fun get(): RecycleAsstDetailData? {
        return response.data
    }

    fun categoryList(): List<RecycleAsstCategoryInfo>? {
        return response.data?.orderList
    }

    fun setTotalSpan(totalDesc: String = "总计:", context: Context): SpannableStringBuilder {

        val spanStr = SpannableStringBuilder()
        // changeF2y gets true here, and the trailing space falls inside the amount span. With the
        // default label (length 3) and an amount text of 12.50, str has length 9, so the amount
        // span covers 3..9 and 元 covers 9..10.
        val str = totalDesc + CurrencyTool.changeF2y(response.data?.actualAmount,true) + " "

        spanStr.append(str + "元")
        try {
            spanStr.setSpan(TextAppearanceSpan(context, R.style.style_text_20_primary), totalDesc.length, str.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spanStr.setSpan(TextAppearanceSpan(context, R.style.style_text_size12_gray), str.length, (str + "元").length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            // If setSpan throws this exception, the trace is printed and the text is still
            // returned, keeping only the spans set before the throw.
            e.printStackTrace()
        }

        return spanStr
    }
}
