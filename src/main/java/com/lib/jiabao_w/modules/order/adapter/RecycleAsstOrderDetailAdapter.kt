/*
 * Binds each recycled category of an order into the accounting row layout, showing name, unit
 * price, weight and amount, then recolors all four text views together through payStyle.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.RecycleAsstCategoryInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

class RecycleAsstOrderDetailAdapter(data: MutableList<RecycleAsstCategoryInfo>, val type: String) :
    BaseQuickAdapter<RecycleAsstCategoryInfo, BaseViewHolder>(R.layout.adapter_accounting_info, data) {
    override fun convert(helper: BaseViewHolder, item: RecycleAsstCategoryInfo) {
        helper.setText(R.id.categoryTv, item.secondName)
        helper.setText(R.id.totalMoney, CurrencyTool.changeF2y(item.price, true))
        helper.setText(R.id.categoryDesc, "x" + item.weight)

        // When the item status is "8" and the adapter was built with type "6", the amount column
        // reads "未支付" and the row turns gray; every other row shows its amount in dark text.
        if (item.status == "8" && type == "6") {
            helper.setText(R.id.actualAmount, "未支付")
            payStyle(R.color.color_999999, helper, R.id.categoryTv,
                R.id.totalMoney, R.id.categoryDesc, R.id.actualAmount)
        } else {
            helper.setText(R.id.actualAmount, CurrencyTool.changeF2y(item.amount, true))
            payStyle(R.color.color_333333, helper, R.id.categoryTv,
                R.id.totalMoney, R.id.categoryDesc, R.id.actualAmount)
        }
    }

    /**
     * Resolves the color resource against mContext and applies it to each listed id, so each id
     * must name a TextView.
     */
    private fun payStyle(color: Int, helper: BaseViewHolder, vararg views: Int) {
        for (view in views) {
            helper.getView<TextView>(view).setTextColor(ContextCompat.getColor(mContext, color))
        }
    }
}
