/*
 * Fills one adapter_pack_status row per PackInfo: pack code, status, three weight figures, content
 * and the actual amount, which is run through CurrencyTool.changeF2y and styled with a "元" suffix.
 * The column titles are then chosen by the constructor's type, so every row in one adapter shows
 * the same unit labels.
 */
package com.lib.jiabao_w.modules.order.adapter

import cn.com.zenvifen.httpclient.network.model.PackInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils

class PackStatusListAdapter(val type: String, data: MutableList<PackInfo>) :
    BaseQuickAdapter<PackInfo, BaseViewHolder>(R.layout.adapter_pack_status, data) {
    override fun convert(helper: BaseViewHolder, item: PackInfo?) {
        // A null item returns without touching the views, so a recycled row keeps whatever the
        // previous bind wrote into it.
        item?.let {
            helper.setText(R.id.tvPackCode, item.packCode)
            helper.setText(R.id.tvStatus, item.statusName)
            helper.setText(R.id.tvWeightText, item.weight)
            helper.setText(R.id.tvWeightCenter, item.centerWeight)
            helper.setText(R.id.tvWeightImpurity, item.impurityWeight)
            helper.setText(R.id.tvAmount, SpannableStringBuilderUtils.set14And9TotalSpan(CurrencyTool.changeF2y(item.actualAmount).toString(), mContext, "元"))
            helper.setText(R.id.cateName, item.content)
            // BaseQuickAdapter's setGone shows the view when the flag is true and sets it GONE
            // otherwise, so countLine2 appears only when content has text.
            helper.setGone(R.id.countLine2, !item.content.isNullOrEmpty())

            // An exact string match: "1" gives count titles with a "(件)" suffix, and any other
            // value, including an empty string, gives "(公斤)" titles.
            if (type == "1") {
                helper.setText(R.id.tvWeightTitle, SpannableStringBuilderUtils.set14And9TotalSpan("件数", mContext, "(件)"))
                helper.setText(R.id.tvReview, SpannableStringBuilderUtils.set14And9TotalSpan("复核", mContext, "(件)"))
                helper.setText(R.id.tvBuckleWeight, SpannableStringBuilderUtils.set14And9TotalSpan("扣杂", mContext, "(件)"))
            } else {
                helper.setText(R.id.tvWeightTitle, SpannableStringBuilderUtils.set14And9TotalSpan("重量", mContext, "(公斤)"))
                helper.setText(R.id.tvReview, SpannableStringBuilderUtils.set14And9TotalSpan("复核", mContext, "(公斤)"))
                helper.setText(R.id.tvBuckleWeight, SpannableStringBuilderUtils.set14And9TotalSpan("扣杂", mContext, "(公斤)"))
            }
        }
    }

}
