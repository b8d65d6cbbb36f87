/*
 * Shows each PointLocation as a block name and address, plus a selected or unselected mark taken
 * from its isSelect flag.
 */
package com.lib.jiabao_w.modules.cleared

import cn.com.zenvifen.httpclient.network.model.PointLocation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class PointLocationAdapter(data: List<PointLocation>) : BaseQuickAdapter<PointLocation, BaseViewHolder>(R.layout.adapter_point_location,data) {

    override fun convert(helper: BaseViewHolder, item: PointLocation?) {
        item?.apply {
            helper.setText(R.id.tvBlockName,blockName)
            helper.setText(R.id.tvAddress,address)
            // The mark is set on every bind, so a reused row always shows the current item's
            // selection.
            helper.setBackgroundRes(R.id.tvSelect, if (isSelect) R.mipmap.withdrawal_clicked else R.mipmap.withdrawal_unclicked)
        }
    }
}
