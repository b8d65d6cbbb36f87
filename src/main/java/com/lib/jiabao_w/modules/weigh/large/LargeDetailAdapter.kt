/*
 * Binds each LargeItem into a row that shows its name and a line such as "12元/件 x 3件", where only
 * the two numbers get the 18-size text style.
 */
package com.lib.jiabao_w.modules.weigh.large

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan

import cn.com.zenvifen.httpclient.network.model.LargeItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class LargeDetailAdapter(data: List<LargeItem>) : BaseQuickAdapter<LargeItem, BaseViewHolder>(R.layout.adapter_large_detail, data) {
    override fun convert(helper: BaseViewHolder, item: LargeItem?) {
        item?.run {
            helper.setText(R.id.name, item.name)
            val ssb = SpannableStringBuilder()
            val guidancePrice = item.guidancePrice.toString()
            val priceNum = item.num.toString()
            ssb.append("${guidancePrice}元/件 x ${priceNum}件")
            try {
                ssb.setSpan(TextAppearanceSpan(mContext, R.style.style_text_size18_333), 0, guidancePrice.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                // The second span starts after the text before the count and ends after the count;
                // for price 12 and count 3 the spans cover 0..2 and 8..9.
                ssb.setSpan(TextAppearanceSpan(mContext, R.style.style_text_size18_333), "${guidancePrice}元/件 x ".length, "${guidancePrice}元/件 x $priceNum".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            } catch (e: StringIndexOutOfBoundsException) {
                // An index error is only logged, so the row still gets its text, styled in part or
                // not at all.
                e.printStackTrace()
            }
            helper.setText(R.id.num, ssb)
        }

    }


}
