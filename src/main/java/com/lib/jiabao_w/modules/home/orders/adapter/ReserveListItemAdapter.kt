/*
 * Binds one CategoryList entry per row of the adapter_reserve_list_category layout. It loads the
 * icon with Glide, shows the name, converts the price with CurrencyTool.changeF2y, and picks the
 * unit labels from typeCode.
 */
package com.lib.jiabao_w.modules.home.orders.adapter

import android.widget.ImageView

import cn.com.zenvifen.httpclient.network.model.CategoryList

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

class ReserveListItemAdapter(data: List<CategoryList>) :
    BaseQuickAdapter<CategoryList, BaseViewHolder>(R.layout.adapter_reserve_list_category, data) {
    override fun convert(helper: BaseViewHolder, item: CategoryList?) {
        item?.apply {
            Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.goodsName, item.categoryName)
            helper.setText(R.id.price, CurrencyTool.changeF2y(price))
            // A typeCode of "0" counts by the piece (件); any other value, null included, counts by
            // the kilogram (公斤).
            helper.setText(R.id.weightUnit, if (typeCode == "0") "件" else "公斤")
            helper.setText(R.id.rightUnit, if (typeCode == "0") "元/件" else "元/公斤")
            // Shows weight when it is non-empty and num otherwise; for example, weight null and
            // num 3 gives x3.
            helper.setText(
                R.id.weight,
                "x${
                    if (item.weight.isNullOrEmpty()) {
                        item.num
                    } else {
                        item.weight
                    }
                }"
            )
        }
    }
}
