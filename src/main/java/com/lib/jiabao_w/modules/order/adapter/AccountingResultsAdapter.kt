/*
 * Fills each settlement row from an AccountingInfo: category name with its pack count, weight and
 * unit price, total amount and a status label. Amounts pass through CurrencyTool.changeF2y.
 * convert maps the status code to a label and a colour key, and setStatusView turns that key into
 * a colour resource. Taps on llAccounting go to the item-child-click listener the host registers
 * on BaseQuickAdapter.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.zenvifen.httpclient.network.model.AccountingInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils

/**
 * 结算结果 适配器
 */
class AccountingResultsAdapter(data: List<AccountingInfo>) :
    BaseQuickAdapter<AccountingInfo, BaseViewHolder>(
        R.layout.adapter_order_detail_list,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: AccountingInfo) {
        // A null cateName shows as empty; packNum follows in parentheses in the smaller 11-size
        // style.
        helper.setText(
            R.id.tvName,
            SpannableStringBuilderUtils.setTotalSpan(
                item.cateName ?: "",
                mContext,
                "(${item.packNum})",
                R.style.style_text_15_c3333,
                R.style.style_text_size11_6666
            )
        )
        // Reads as weight, then "件" unless typeCode is "0", then "x" and the unit price; weight 3
        // with typeCode "1" starts "3件x".
        helper.setText(
            R.id.tvSec2,
            "${item.weight}${if(item.typeCode != "0") "件" else ""}x${
                CurrencyTool.changeF2y(
                    item.price,
                    true
                )
            }"
        )
        helper.setText(
            R.id.tvPrice,
            CurrencyTool.changeF2y(item.totalAmount, true)
        )

        // Delivered through BaseQuickAdapter's child-click listener, not handled here.
        helper.addOnClickListener(R.id.llAccounting)
        when (item.status) {
            "1" -> {
                setStatusView(helper, "待取货", "BLACK")
            }
            "2" -> {
                setStatusView(helper, "预约中", "RED")
            }
            "6" -> {
                setStatusView(helper, "已结算", "BLUE")
            }
            "8" -> {
                setStatusView(helper, "待结算", "BLACK")
            }
            "12" -> {
                setStatusView(helper, "待确认", "RED")
            }
            "15" -> {
                setStatusView(helper, "部分取货", "ORANGE")
            }
            "16" -> {
                setStatusView(helper, "已取货", "BLUE")
            }
            "17" -> {
                setStatusView(helper, "部分结算", "ORANGE")
            }
            else -> {
                setStatusView(helper, "已取消", "GRAY")
            }
        }

    }

    /**
     * Sets the label, then picks the colour resource matching colorType; all five keys passed by
     * convert have a branch.
     */
    private fun setStatusView(helper: BaseViewHolder, statusType: String, colorType: String) {
        helper.getView<TextView>(R.id.tvOrderStatus).text= statusType
        when (colorType) {
            "ORANGE" -> {
                helper.setTextColor(
                    R.id.tvOrderStatus,
                    ContextCompat.getColor(mContext, R.color.messageOrange)
                )
            }
            "RED" -> {
                helper.setTextColor(
                    R.id.tvOrderStatus,
                    ContextCompat.getColor(mContext, R.color.color_E51810)
                )
            }
            "BLUE" -> {
                helper.setTextColor(
                    R.id.tvOrderStatus,
                    ContextCompat.getColor(mContext, R.color.colorPrimary)
                )
            }
            "GRAY" -> {
                helper.setTextColor(
                    R.id.tvOrderStatus,
                    ContextCompat.getColor(mContext, R.color.color_999999)
                )
            }
            "BLACK" -> {
                helper.setTextColor(
                    R.id.tvOrderStatus,
                    ContextCompat.getColor(mContext, R.color.color_333333)
                )
            }

        }
    }
}
