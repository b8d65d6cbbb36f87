/*
 * Binds each ClearedOrderDetail row to adapter_cleared_detail: second name, package code, price
 * through CurrencyTool.changeF2y, and weight with a unit. A firstId of "106" selects per-piece
 * units; any other value uses kilograms.
 */
package com.lib.jiabao_w.modules.cleared

import cn.com.zenvifen.httpclient.network.model.ClearedOrderDetail
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

class ClearedOrderDetailAdapter(data: MutableList<ClearedOrderDetail>) :
    BaseQuickAdapter<ClearedOrderDetail, BaseViewHolder>(
        R.layout.adapter_cleared_detail,
        data
    ) {

    override fun convert(helper: BaseViewHolder, item: ClearedOrderDetail?) {
        // Returning early leaves a recycled row showing whatever text it was last bound with.
        if (item == null) {
            return
        }
        helper.setText(R.id.rightName, item.secondName)
        helper.setText(R.id.packageId, item.packageCode)
        helper.setText(R.id.rightPrice, CurrencyTool.changeF2y(item.price, true))
        if (item.firstId == "106") {
            //价格单位
            helper.setText(R.id.rightUnit, "元/件")
            // For a weight of 3 this shows "*3件"; item.weight is inserted as given.
            helper.setText(R.id.weight, "*" + item.weight + "件")
        } else {
            //价格单位
            helper.setText(R.id.rightUnit, "元/公斤")
            helper.setText(R.id.weight, "*" + item.weight + "公斤")
        }
    }
}
