/*
 * Binds the child categories on the right, showing each one's name, price and selection state. The
 * row layout is passed in, and the user status picks the price format.
 */
package com.lib.jiabao_w.modules.sortingclearing.adapter

import cn.com.zenvifen.httpclient.network.model.SortingListResponse

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.RecyclingStatusEnum

class CategorySelectRightAdapter(private val userStatus: String, private val layoutItem:Int) : BaseQuickAdapter<SortingListResponse.DataBean.ListBean.ChildrenBean, BaseViewHolder>(layoutItem) {

    override fun convert(helper: BaseViewHolder, item: SortingListResponse.DataBean.ListBean.ChildrenBean) {
        // In the to-be-reviewed status, the price string is divided by 100, so "1250" shows as
        // 12.5, and setGone with false hides the select icon.
        if (userStatus == RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name) {
            helper.setGone(R.id.tvSelect, false)
            helper.setText(R.id.tv_category_price, (item.price.toDouble()/100.0).toString())
        } else {
            helper.setText(R.id.tv_category_price, item.price)
        }

        helper.setText(R.id.tv_category_name, item.name)
        // Selection state is set on every bind so that reused rows don't keep stale styling.
        helper.setBackgroundRes(R.id.clLayout, if (item.isSelected) R.drawable.shape_recycle_item_radius4dp_086acc else R.drawable.shape_recycle_item_radius4dp_cccc)
        helper.setBackgroundRes(R.id.tvSelect, if (!item.isSelected) R.mipmap.withdrawal_unclicked else R.mipmap.withdrawal_clicked)
    }
}
