/*
 * Binds order categories into the accounting row layout, with the quantity text in totalMoney and
 * the unit price in categoryDesc, the reverse of RecycleAsstOrderDetailAdapter's columns.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.text.TextUtils

import cn.com.zenvifen.httpclient.network.model.OrderCategory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

class RecyclingResultsAdapter(data: MutableList<OrderCategory>) : BaseQuickAdapter<OrderCategory, BaseViewHolder>(R.layout.adapter_accounting_info, data) {
    override fun convert(helper: BaseViewHolder, item: OrderCategory) {
        helper.setText(R.id.categoryTv, item.categoryName)
        // Weight is used when present, and num is used when weight is null or empty, e.g. weight
        // "" and num "3" gives "x3".
        val num = if (TextUtils.isEmpty(item.weight)) {
            item.num
        } else {
            item.weight
        }
        helper.setText(R.id.totalMoney, "x" + num)
        helper.setText(R.id.categoryDesc,CurrencyTool.changeF2y(item.price))
        helper.setText(R.id.actualAmount,CurrencyTool.changeF2y(item.actualAmount))

    }
}
