/*
 * Binds each RecycleAsstOrderInfo to one list row for BaseQuickAdapter. It fills the customer
 * name, the weight with a "kg" suffix, the block, the creation time, the amount formatted by
 * CurrencyTool.changeF2y, the order number and a Glide-loaded avatar. The order's status string
 * then chooses the status label, its text colour and rounded background, and whether the confirm
 * button and bottom layout show. Only rows with status "8" register a child click on tvConfirm, so
 * the host's child-click listener fires only for those rows.
 */
package com.lib.jiabao_w.modules.order.fragment.asst.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.RecycleAsstOrderInfo

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.tool.DensityUtil
import com.noober.background.drawable.DrawableCreator

/**
 * @description 回收助手订单列表
 */
class RecycleAsstOrderListAdapter(layoutId: Int) :
    BaseQuickAdapter<RecycleAsstOrderInfo, BaseViewHolder>(layoutId) {

    /**
     * A null item skips all binding, so the row keeps whatever its recycled holder showed before.
     */
    override fun convert(helper: BaseViewHolder, item: RecycleAsstOrderInfo?) {
        item?.run {
            helper?.setText(R.id.tvUserName, customerName) //客户名称
            helper?.setText(R.id.tvRecycleNum, "${actualWeight}kg")
            helper?.setText(R.id.tvAddress, block)
            helper?.setText(R.id.tvTime, createdAt)
            helper?.setText(R.id.tvPriceInfo, CurrencyTool.changeF2y(actualAmount, true))
            helper?.setText(R.id.tvOrderCode, number) //订单号
            // The same head icon is used as both the loading placeholder and the error image, so a
            // missing or failed icon URL still shows a default avatar.
            Glide.with(mContext).load(icon).apply(RequestOptions().placeholder(R.mipmap.ic_recycling_normal_user_head)
                .error(R.mipmap.ic_recycling_normal_user_head)).into(helper?.getView<ImageView>(R.id.ivHead)!!)
            // Status is compared as a string: "8" and "6" get their own styling, and every other
            // value, including null, is shown as cancelled.
            when (status) {
                "8" -> {//待支付
                    helper?.setText(R.id.tvOrderStatus, "待支付")
                    helper?.setTextColor(R.id.tvOrderStatus, ContextCompat.getColor(mContext, R.color.color_E51810))
                    val tvStatus = helper?.getView<View>(R.id.tvOrderStatus) as TextView
                    tvStatus.background = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(20f))
                        .setSolidColor(ContextCompat.getColor(mContext, R.color.color_FEF3F2)).build()
                    // Registered only in this branch, so confirm taps are delivered only for rows
                    // waiting for payment.
                    helper?.addOnClickListener(R.id.tvConfirm)
                    // Every branch sets both tvConfirm and bottomLayout visibility, because reused
                    // holders would otherwise keep the previous row's state.
                    helper?.setGone(R.id.tvConfirm, true)
                    // bottomLayout shows for "8" and "6" and hides otherwise.
                    helper?.setGone(R.id.bottomLayout, true)
                }
                "6" -> {//已完成
                    helper?.setText(R.id.tvOrderStatus, "已完成")
                    helper?.setTextColor(R.id.tvOrderStatus, ContextCompat.getColor(mContext, R.color.color_green))
                    val tvStatus = helper?.getView<View>(R.id.tvOrderStatus) as TextView
                    tvStatus.background = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(20f))
                        .setSolidColor(ContextCompat.getColor(mContext, R.color.color_f2f7fd)).build()
                    // Completed orders hide the confirm button but keep the bottom layout visible.
                    helper?.setGone(R.id.tvConfirm, false)
                    helper?.setGone(R.id.bottomLayout, true)
                }
                else -> {//其他状态都是已取消
                    helper?.setText(R.id.tvOrderStatus, "已取消")
                    helper?.setTextColor(R.id.tvOrderStatus, ContextCompat.getColor(mContext, R.color.color_999999))
                    val tvStatus = helper?.getView<View>(R.id.tvOrderStatus) as TextView
                    tvStatus.background = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(20f))
                        .setSolidColor(ContextCompat.getColor(mContext, R.color.bg_status_f2_color)).build()
                    helper?.setGone(R.id.tvConfirm, false)
                    // Cancelled rows hide the whole bottom area.
                    helper?.setGone(R.id.bottomLayout, false)
                }
            }
        }
    }
}
