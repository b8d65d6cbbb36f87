/*
 * Shows an order's categories as selectable pay rows with name, unit price, weight and amount,
 * plus a check icon that follows each item's select flag. Row taps go through the adapter's
 * child-click mechanism, and setUpDateListener stores an UpDateListener in listener.
 */
package com.lib.jiabao_w.modules.order.adapter

import cn.com.zenvifen.httpclient.network.model.RecycleAsstCategoryInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

class RecycleAsstOrderPayDetailAdapter(data: MutableList<RecycleAsstCategoryInfo>)
    : BaseQuickAdapter<RecycleAsstCategoryInfo, BaseViewHolder>(R.layout.adapter_order_pay, data) {
    var listener: UpDateListener? = null
    override fun convert(helper: BaseViewHolder, item: RecycleAsstCategoryInfo) {
        helper.setText(R.id.categoryTv, item.secondName)
        helper.setText(R.id.totalMoney, CurrencyTool.changeF2y(item.price, true))
        helper.setText(R.id.categoryDesc, "x" + item.weight)
        helper.setText(R.id.actualAmount, CurrencyTool.changeF2y(item.amount, true))
        // Registers llRecycle as a child-click target, so the host's item child click listener
        // receives row taps.
        helper.addOnClickListener(R.id.llRecycle)
        if (!item.select) {
            helper.setImageResource(R.id.ivSelected, R.mipmap.ic_order_unselect)
        } else {
            helper.setImageResource(R.id.ivSelected, R.mipmap.ic_order_select)
        }
    }

    fun setUpDateListener(listener: UpDateListener) {
        this.listener = listener
    }

    interface UpDateListener {
        fun upDateTotalPrice()
    }

}
