/*
 * Binds appointment rows from RecyclingOrderResponse list items. Each bind first hides all four
 * action views, because holders are reused, and then fills address, visit time, contact and the
 * joined scrap names. The status picks a badge background, a label and at most one action to
 * re-show. Taps on tv_Orders and img_call_phone go to this class's own OnItemChildClickListener,
 * set through setOnItemChildClickListener.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.view.View
import android.widget.TextView
import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

/**
 * 预约订单适配器。
 */
class AppointOrderAdapter(layoutId: Int) :
    BaseQuickAdapter<RecyclingOrderResponse.DataBean.ListBean, BaseViewHolder>(layoutId) {

    /**
     * Own callback, separate from BaseQuickAdapter's, carrying the tapped view and the row
     * position.
     */
    interface OnItemChildClickListener {
        fun onItemChildClick(view: View?, position: Int)
    }

    private var mOnItemChildClickListener: OnItemChildClickListener? = null
    override fun convert(helper: BaseViewHolder, item: RecyclingOrderResponse.DataBean.ListBean?) {
        //隐藏所有的按钮
        helper.setGone(R.id.tv_input_code, false)
        // Hidden on every bind so a reused row never keeps a button from its previous order.
        helper.setGone(R.id.tv_Orders, false)
        helper.setGone(R.id.tv_payment, false)
        helper.setGone(R.id.tv_cancel_complted, false)

        helper.setText(R.id.tv_block_name, item!!.block_name)
        helper.setText(R.id.tv_address, item.address)
        helper.setText(R.id.tv_visiting_day, item.visiting_day + " " + item.visiting_period)
        helper.setText(R.id.tv_contact, item.contact)
        helper.setText(R.id.tv_telephone, item.recycling_phone)

        //拼接废旧品名称
        val scraps = item.scraps
        val size = scraps.size
        var scrapInfo = ""
        // Joins names with 、: ["a","b","c"] gives "a、b、c", and an empty list gives "".
        for (i in 0 until size) {
            scrapInfo = if (i == 0) {
                scraps[i]
            } else {
                "$scrapInfo、" + scraps[i]
            }
        }
        helper.setText(R.id.tv_scrap_info, scrapInfo)
        helper.setText(R.id.tv_waste_number1, "" + item.scraps_count)
        helper.setText(R.id.tv_waste_price1, item!!.actual_amount)
        val textView = helper.getView<TextView>(R.id.tv_order_status)
        // 1 shows the order-taking button, 2 the code input, 3 and 4 payment, and 5 and 6 a
        // cancelled or completed label. Any other value shows no action and leaves the badge
        // unchanged.
        when (item.status) {
            1 -> {
                textView.background = mContext.resources.getDrawable(
                    R.drawable.shape_waiting_order_bg
                )
                helper.setText(R.id.tv_order_status, "待接单")
                helper.setGone(R.id.tv_Orders, true)
            }
            2 -> {
                textView.background = mContext.resources.getDrawable(
                    R.drawable.shape_waiting_for_door_bg
                )
                helper.setText(R.id.tv_order_status, "待上门")
                helper.setGone(R.id.tv_input_code, true)
            }
            3, 4 -> {
                textView.background = mContext.resources.getDrawable(
                    R.drawable.shape_waiting_order_bg
                )
                helper.setText(R.id.tv_order_status, "待支付")
                helper.setGone(R.id.tv_payment, true)
            }
            5 -> {
                textView.background = mContext.resources.getDrawable(
                    R.drawable.shape_cancelled_bg
                )
                helper.setText(R.id.tv_order_status, "已取消")
                helper.setGone(R.id.tv_cancel_complted, true)
                helper.setText(R.id.tv_cancel_complted, "已取消")
            }
            6 -> {
                textView.background = mContext.resources.getDrawable(
                    R.drawable.shape_completed_bg
                )
                helper.setText(R.id.tv_order_status, "已完成")
                helper.setGone(R.id.tv_cancel_complted, true)
                helper.setText(R.id.tv_cancel_complted, "已完成")
            }
        }
        // Listeners are replaced on every bind; helper.position is read at click time, so it gives
        // the row's current position.
        helper.setOnClickListener(R.id.tv_Orders, object :View.OnClickListener{
            override fun onClick(view: View?) {
                mOnItemChildClickListener?.onItemChildClick(view, helper.position)
            }

        })
        helper.setOnClickListener(R.id.img_call_phone, object :View.OnClickListener{
            override fun onClick(view: View?) {
                mOnItemChildClickListener?.onItemChildClick(view, helper.position)
            }

        })
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        mOnItemChildClickListener = listener
    }
}
