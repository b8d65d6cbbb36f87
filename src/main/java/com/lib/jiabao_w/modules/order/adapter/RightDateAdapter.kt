/*
 * Lists time slots as "start-end" rows in a layout the caller supplies, and highlights each slot
 * whose selected flag is set.
 */
package com.lib.jiabao_w.modules.order.adapter

import cn.com.zenvifen.httpclient.network.model.Time

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class RightDateAdapter(layout:Int) :
    BaseQuickAdapter<Time, BaseViewHolder>(layout){
    override fun convert(helper: BaseViewHolder, item: Time) {
        helper.setText(R.id.timeTv,item.startTime +"-"+item.endTime)
        // setGone with true makes selectIv visible, so a selected slot shows the mark in the
        // calendar color, and an unselected one hides it and uses dark text.
        if (item.selected){
            helper.setGone(R.id.selectIv,true)
            helper.setTextColor(R.id.timeTv,mContext.resources.getColor(R.color.calender_color))
        }else{
            helper.setGone(R.id.selectIv,false)
            helper.setTextColor(R.id.timeTv,mContext.resources.getColor(R.color.color_333333))
        }

    }
}
