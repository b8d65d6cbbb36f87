/*
 * Binds each order line in a popup list, showing the scrap item's icon, name, quantity with its
 * unit, unit price and line total. The convert method reads an int saved under "STATUS" on every
 * bind, and that value decides whether the prices go through CurrencyTool.changeF2y or are shown
 * as they arrive.
 */
package com.lib.jiabao_w.modules.weigh

import android.widget.ImageView

import cn.com.zenvifen.httpclient.network.model.DefaultResponse

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.zhehe.common.util.SpEditor

class PopupDetailAdapter(data: List<DefaultResponse.DataBean.OrderListBean>) : BaseQuickAdapter<DefaultResponse.DataBean.OrderListBean, BaseViewHolder>(R.layout.adapter_popup_detail, data) {
    override fun convert(helper: BaseViewHolder, item: DefaultResponse.DataBean.OrderListBean?) {
        // If nothing has been saved under "STATUS", the value is whatever loadIntInfo returns by
        // default, and the raw branch below runs unless that default is 1.
        var statusType = SpEditor.getInstance(mContext).loadIntInfo("STATUS")

        // A null item or a null scrap_info skips every binding step, so the row's views are not
        // set here.
        item?.scrap_info?.let {
            Glide.with(mContext).load(it.ico).into(helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.name, it.second_name)

            // A type_code of exactly "0" gets the piece label; any other code, including null,
            // gets the kilogram label.
            if (it.type_code == "0") {
                helper.setText(R.id.unit, "元" + "/" +"件")
                helper.setText(R.id.weight, "x" + it.weight + "件")
            } else {
                helper.setText(R.id.unit, "元" + "/" + "公斤")
                helper.setText(R.id.weight, "x" + it.weight + "公斤")
            }
            if(statusType == 1){
                helper.setText(R.id.allPrice, CurrencyTool.changeF2y(it.amount.toString()))
                helper.setText(R.id.price, CurrencyTool.changeF2y(it.price.toString()))
            } else{
                helper.setText(R.id.allPrice, it.amount.toString())
                helper.setText(R.id.price, it.price)
            }

            helper.setText(R.id.rightUnit, "元")
            // Clicks on delete go to the adapter's child-click listener instead of the row click,
            // so the owner can find the row by its position.
            helper.addOnClickListener(R.id.delete)
        }
    }
}
