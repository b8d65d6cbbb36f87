/*
 * Binds each Order to a list row in one of two layouts, chosen by whether createdAt is non-empty.
 * One is a weighed-order row with weights, price and payment; the other is a transport-order row
 * keyed by the WAIT_CLEAN, WAIT_CONFIRM and COMPLETE constants at the bottom. Because rows are
 * recycled, each branch explicitly sets visibility, text and colors for the views it uses.
 * BaseViewHolder.setGone(id, visible) shows a view when passed true and removes it when passed
 * false. setTotalSpan formats the total-price line used when payType is "0".
 */
package com.lib.jiabao_w.modules.home.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.core.content.ContextCompat
import cn.com.zenvifen.httpclient.network.model.Order
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

class CleanOrderListAdapter : BaseQuickAdapter<Order, BaseViewHolder>(R.layout.recycle_item_clean_order_list) {

    override fun convert(helper: BaseViewHolder, item: Order?) {
        // Registered on every row, even when the item is null; clicks reach the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.tvCloseOrder)
        helper.addOnClickListener(R.id.tvCheckDetail)
        item?.run {
            when {
                // createdAt must be non-null here; an empty value selects the transport-order
                // layout below.
                createdAt!!.isNotEmpty() -> {
                    helper.setText(R.id.tvOrderName, parentCategoryName ?: "")
                    helper.setText(R.id.tvSubclassName, categoryName ?: "")
                    helper.setText(R.id.tvSortingStation, "分拣中心：${sortingName ?: ""}")
                    helper.setText(R.id.tvCleanOrderNumber, "订单编号：${serial ?: ""}")
                    helper.setText(R.id.tvCleanCar, "皮重：${actualWeight ?: "0"} 公斤")
                    helper.setText(R.id.tvOrderWeight, "毛重：${totalWeight ?: "0"} 公斤")
                    helper.setText(
                            R.id.tvOrderNetWeight,
                            "净重：${weight ?: "0"} 公斤"
                    )
                    helper.setText(R.id.tvDate, "订单时间：${createdAt ?: ""}")
                    // Any payType other than "0", including null, takes this branch. The bottom
                    // layout is removed and the extra payment row and impurity weight are shown,
                    // with the price printed as received instead of through CurrencyTool.
                    if (payType != "0") {
                        helper.setGone(R.id.bottomLayout, false)
                        helper.setGone(R.id.rabbitPayOrder, true)
                        helper.setGone(R.id.tvOrderImpurityWeight, true)
                        //兔币订单
                        helper.setText(
                                R.id.tvOrderTotalPrice,
                                "单价：${price ?: ""} 元/公斤"
                        )
                        helper.setText(
                                R.id.tvOrderImpurityWeight,
                                "杂质重量：${impurityWeight ?: ""} 公斤"
                        )
                        helper.setText(R.id.tvRpNumber, "${payAmount}元")
                        when (payType) {
                            "1" -> {
                                //兔币支付
                                helper.setText(R.id.tvApNumber, "${payAmount}元")
                                // Each payType branch sets its own text color, so a recycled row
                                // never keeps the orange from a previous "1" item.
                                helper.setTextColor(
                                        R.id.tvApNumber,
                                        ContextCompat.getColor(mContext, R.color.orange)
                                )
                            }
                            "3" -> {
                                //现金支付
                                helper.setText(R.id.tvApNumber, "现金支付")
                                helper.setTextColor(
                                        R.id.tvApNumber,
                                        ContextCompat.getColor(mContext, R.color.color_333333)
                                )
                            }
                            else -> {
                                helper.setText(R.id.tvApNumber, "暂无")
                                helper.setTextColor(
                                        R.id.tvApNumber,
                                        ContextCompat.getColor(mContext, R.color.color_333333)
                                )
                            }
                        }
                    } else {
                        // For payType "0" the visibility is reversed, and both price and total go
                        // through CurrencyTool.changeF2y before display.
                        helper.setGone(R.id.bottomLayout, true)
                        helper.setGone(R.id.rabbitPayOrder, false)
                        helper.setGone(R.id.tvOrderImpurityWeight, false)
                        helper.setText(R.id.tvOrderTotalPrice, "单价：${CurrencyTool.changeF2y(price, true)} 元/公斤")
                        helper.setText(R.id.tvTotalPrice, setTotalSpan(CurrencyTool.changeF2y(payAmount, true)))
                    }
                    // tvTotalPrice is shown in both payment cases. The close and detail actions
                    // and their divider are removed for every weighed-order row.
                    helper.setGone(R.id.tvTotalPrice, true)

                    helper.setGone(R.id.tvCloseOrder, false)
                    helper.setGone(R.id.line_vertical, false)
                    helper.setGone(R.id.tvCheckDetail, false)

                    // Status is matched here against the literals "4" and "3"; any other value,
                    // including null, gets the not-weighed label.
                    when (status) {
                        "4" -> {
                            helper.setImageResource(R.id.label, R.mipmap.ic_order_wait_to_pay)
                        }
                        "3" -> {
                            helper.setImageResource(R.id.label, R.mipmap.ic_clean_order_complete)
                        }
                        else -> {
                            helper.setImageResource(R.id.label, R.mipmap.ic_order_not_weigh)
                        }
                    }
                }
                else -> {
                    helper.setText(R.id.tvOrderName, cateName ?: "")
                    helper.setText(R.id.tvOrderWeight, "运单重量：${totalWeight ?: ""} 公斤")
                    helper.setText(R.id.tvOrderTotalPrice, "运单总价：${totalPrice ?: ""} 元")
                    // The net-weight line is always removed in this layout.
                    helper.setGone(R.id.tvOrderNetWeight, false)
                    if (status == WAIT_CLEAN) {
                        helper.setImageResource(R.id.label, R.mipmap.ic_clean_order_label)
                        helper.setGone(R.id.tvDate, false)
                    } else {
                        helper.setGone(R.id.tvCloseOrder, false)
                        helper.setGone(R.id.line_vertical, false)
                        helper.setText(R.id.tvCleanCar, "清运车辆：${carNumber ?: ""}")
                        helper.setText(R.id.tvSortingStation, "分拣中心：${sortname ?: ""}")
                        helper.setText(R.id.tvCleanOrderNumber, "运单编号：${serial ?: ""}")
                        // A null status becomes "" and matches neither constant, so no label or
                        // date change is made.
                        when (status ?: "") {
                            WAIT_CONFIRM -> {
                                helper.setImageResource(
                                        R.id.label,
                                        R.mipmap.ic_clean_order_wait_label
                                )
                                helper.setGone(R.id.tvDate, false)
                            }
                            COMPLETE -> {
                                helper.setImageResource(
                                        R.id.label,
                                        R.mipmap.ic_clean_order_complete
                                )
                                // Only COMPLETE rows show a date, and it is taken from updatedAt
                                // rather than createdAt.
                                helper.setText(R.id.tvDate, "订单时间：${updatedAt}")
                                helper.setGone(R.id.tvDate, true)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty amount becomes "0". Example: "12.5" gives a textpay of 8 characters and a
     * 9-character result. The span covers indices 4 to 8, styling only the amount and leaving the
     * 4-character prefix and the trailing unit plain.
     */
    private fun setTotalSpan(payAmount: String): SpannableStringBuilder {
        var totalPrice = payAmount
        if (payAmount.isEmpty()) {
            totalPrice = "0"
        }
        val textpay = "参考总价$totalPrice"
        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append("${textpay}元")
        spanBuilder.setSpan(
            TextAppearanceSpan(mContext, R.style.style_text_primary),
            4,
            textpay.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spanBuilder
    }
}

/**
 * Status values compared in the transport-order layout of convert.
 */
const val WAIT_CLEAN = "0"
const val WAIT_CONFIRM = "4"
const val COMPLETE = "5" //订单完成
