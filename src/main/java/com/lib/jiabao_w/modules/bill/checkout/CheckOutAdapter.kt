/*
 * Binds check-out records into item_check_out rows and colours the profit by its sign. The first
 * time a profit view is bound, its original ColorStateList is stored in its own tag. Each later
 * bind of a recycled row resets the text and colour to those defaults before the sign rule runs.
 */
package com.lib.jiabao_w.modules.bill.checkout

import android.content.res.ColorStateList
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.CheckOutRecord

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class CheckOutAdapter : BaseQuickAdapter<CheckOutRecord, BaseViewHolder>(R.layout.item_check_out) {
    override fun convert(helper: BaseViewHolder, item: CheckOutRecord?) {
        helper.setText(R.id.pointName, item?.date)
        helper.setText(R.id.allWeigjt, item?.incomeAmount)
        helper.setText(R.id.inComeAmount, item?.payAmount)
        val profitText = helper.getView<TextView>(R.id.profit)
        // R.id.profit doubles as the tag key, and getTag returns null until the first bind stores
        // the colours.
        val defaultColors = (profitText.getTag(R.id.profit) as? ColorStateList)
            ?: profitText.textColors.also { profitText.setTag(R.id.profit, it) }
        profitText.text = item?.profit
        profitText.setTextColor(defaultColors)
        item?.let {
            val itemProfit = it.profit
            if (itemProfit != null) {
                // A positive value gains a plus sign and turns red, so "12.5" shows "+12.5". A
                // negative value keeps its own minus and turns color_00B496. Zero keeps the raw
                // text and the default colour.
                val profit = itemProfit.toDouble()
                if (profit > 0) {
                    profitText.text = "+$itemProfit"
                    profitText.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                } else if (profit < 0) {
                    profitText.text = itemProfit
                    profitText.setTextColor(ContextCompat.getColor(mContext, R.color.color_00B496))
                }
            }
        }
    }
}
