/*
 * Binds the lines of a clearing order as a category name and three value columns. The stateType
 * given at construction chooses which item fields fill those columns and which extra controls
 * appear. Delete views registered here report clicks through the adapter's child-click listener. A
 * state not matched below leaves only the name set.
 */
package com.lib.jiabao_w.modules.sortingclearing.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R

class ClearingDetailsAdapter(val stateType: String) : BaseQuickAdapter<ClearingOrderResponse.Child, BaseViewHolder>(R.layout.recycle_item_clearing_detail_list) {


    override fun convert(helper: BaseViewHolder, item: ClearingOrderResponse.Child) {
        helper.setText(R.id.tvCategoryName, item.categoryName)
        // The columns mean different things per state. For example, in "8" they hold weight, unit
        // price and order price, while in "0" the third column becomes a delete action.
        when (stateType) {
            "0" -> { //分类待核实

                helper.setText(R.id.tvCategoryWeightAndDeleteWeight, item.orderWeight)
                helper.setText(R.id.tvCategoryPriceAndWeight, item.orderPrice)
                helper.setText(R.id.tvCategoryTotalPrice, "删除")
                helper.setTextColor(R.id.tvCategoryTotalPrice, ContextCompat.getColor(MainApplication.mContext, R.color.primary_color))
                // Registers the delete text as a child click, so the adapter's child-click
                // listener receives it along with the row position.
                helper.addOnClickListener(R.id.tvCategoryTotalPrice)
            }
            "8" -> { //交易完成
                helper.setText(R.id.tvCategoryWeightAndDeleteWeight, item.weight)

                helper.setText(R.id.tvCategoryPriceAndWeight, item.price)
                helper.setText(R.id.tvCategoryTotalPrice, item.orderPrice)


            }
            "4" -> { //待支付
                helper.setText(R.id.tvCategoryWeightAndDeleteWeight, item.weight)
                helper.setText(R.id.tvCategoryPriceAndWeight, item.orderPrice)
                // Hides the total column while payment is pending.
                helper.setGone(R.id.tvCategoryTotalPrice, false)
            }
            "5" -> { //已评价
                // A non-zero deducted weight gets a leading minus, so "1.5" shows as -1.5, while
                // "0" shows unchanged.
                helper.setText(R.id.tvCategoryWeightAndDeleteWeight, if (item.buttonWeight != "0") "-".plus(item.buttonWeight) else "0")
                helper.setTextColor(R.id.tvCategoryWeightAndDeleteWeight, ContextCompat.getColor(MainApplication.mContext, R.color.orange_ec))
                // item.weight is passed as centerWeight, so it is the struck-through part and
                // center_weight follows it.
                helper.setText(R.id.tvCategoryPriceAndWeight, setTotalSpan(item.weight, item.center_weight))
                helper.setText(R.id.tvCategoryTotalPrice, item.orderPrice)
            }
            "10"-> { //余杭兑换码商品详情
                // State "10" reads every column from scrap_info and uses a separate delete view,
                // which leaves tvCategoryTotalPrice free for the amount.
                helper.setText(R.id.tvCategoryName, item.scrap_info.second_name)
                helper.setText(R.id.tvCategoryWeightAndDeleteWeight, item.scrap_info.weight)
                helper.setText(R.id.tvCategoryPriceAndWeight, item.scrap_info.price)
                helper.setText(R.id.tvCategoryTotalPrice, item.scrap_info.amount)
                helper.setText(R.id.tvDelete, "删除")
                helper.setGone(R.id.tvDelete, true)
                helper.setTextColor(R.id.tvDelete, ContextCompat.getColor(MainApplication.mContext, R.color.primary_color))
                helper.addOnClickListener(R.id.tvDelete)
            }
            "11"->{ //余杭兑换码选择商品
                helper.setText(R.id.tvCategoryName, item.second_name)
                helper.setText(R.id.tvCategoryWeightAndDeleteWeight, item.weight)
                helper.setText(R.id.tvCategoryPriceAndWeight, item.price)
                helper.setText(R.id.tvCategoryTotalPrice, item.amount)
                // Only state "11" makes the selection icon visible here.
                helper.setGone(R.id.ivSelect, true)
                helper.setImageResource(R.id.ivSelect, if(item.isSelected) R.mipmap.withdrawal_unclicked else R.mipmap.withdrawal_clicked)

            }
        }
    }

    /**
     * Builds one string from centerWeight followed by s. The first centerWeight.length characters
     * get style_text_size12_gray plus a strikethrough, and the rest get style_text_size15_c3333.
     * With "20" and "18", characters 0–1 are struck through and 2–3 are not.
     */
    private fun setTotalSpan(centerWeight: String, s: String): SpannableStringBuilder {

        val styleSpan = SpannableStringBuilder(centerWeight.plus(s))

        styleSpan.setSpan(TextAppearanceSpan(MainApplication.mContext, R.style.style_text_size12_gray),
                0,
                centerWeight.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        styleSpan.setSpan( StrikethroughSpan(),
                0,
                centerWeight.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)


        styleSpan.setSpan(TextAppearanceSpan(MainApplication.mContext, R.style.style_text_size15_c3333),
                centerWeight.length,
                centerWeight.plus(s).length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return styleSpan
    }

}
