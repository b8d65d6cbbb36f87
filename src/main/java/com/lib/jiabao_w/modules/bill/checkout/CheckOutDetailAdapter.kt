/*
 * Renders each settlement detail as a block name plus a LinearLayout filled with label/value rows
 * inflated from include_key_and_value. convert clears llDetails, then adds the rows in a fixed
 * order: start time, end time, paired weight and amount figures, and finally net profit.
 * setKeyAndValueLayout builds a single row, setting the grey label, the value, the unit, the
 * divider visibility and an optional darker value colour.
 */
package com.lib.jiabao_w.modules.bill.checkout

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.Detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class CheckOutDetailAdapter :
    BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_check_out_detail) {
    /**
     * Seven key/value rows are appended to llDetails on every bind, after the rows of the previous
     * bind are removed.
     */
    override fun convert(helper: BaseViewHolder, item: Detail?) {
        helper.setText(R.id.place, item?.blockName)
        val llDetail = helper.getView<LinearLayout>(R.id.llDetails)
        // Row views are recycled, so without clearing, each rebind would stack another seven rows
        // under the old ones.
        llDetail.removeAllViews()

        // The two time rows pass no unit, so their unit view stays empty.
        llDetail.addView(
            setKeyAndValueLayout(
                "点位扎帐开始时间",
                item?.startTime,
                "33"
            )
        )
        llDetail.addView(
            setKeyAndValueLayout(
                "点位扎帐结束时间",
                item?.endTime,
                "33"
            )
        )
        // Weights carry 公斤 and amounts carry 元, and every row passes "33" to get the darker value
        // colour.
        llDetail.addView(
            setKeyAndValueLayout(
                key = "回收重量",
                value = item?.payWeight,
                color = "33",
                unitText = "公斤"
            )
        )
        llDetail.addView(
            setKeyAndValueLayout(
                key = "支出金额",
                value = item?.payAmount,
                color = "33",
                unitText = "元"
            )
        )

        llDetail.addView(
            setKeyAndValueLayout(
                key = "清运重量",
                value = item?.incomeWeight,
                color = "33",
                unitText = "公斤"
            )
        )

        llDetail.addView(
            setKeyAndValueLayout(
                key = "收入金额",
                value = item?.incomeAmount,
                color = "33",
                unitText = "元"
            )
        )

        llDetail.addView(
            setKeyAndValueLayout(
                key = "点位净收益",
                value = item?.profit,
                color = "33",
                unitText = "元"
            )
        )
    }

    /**
     * Inflates one row with no parent, so the row root's own layout params are dropped and
     * llDetail's defaults apply; a null value shows as empty text.
     */
    private fun setKeyAndValueLayout(
        key: String,
        value: String?,
        color: String = "",
        line: Boolean = false,
        unitText: String = ""
    ): View {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.include_key_and_value, null)

        view.findViewById<TextView>(R.id.name).text = key
        view.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
        view.findViewById<TextView>(R.id.value).text = value
        view.findViewById<TextView>(R.id.unit).text = unitText
        // No caller here passes line, so every divider in these rows is GONE.
        view.findViewById<View>(R.id.line).visibility = if (line) View.VISIBLE else View.GONE
        // Only the exact string "33" switches the value to color_333333; any other string,
        // including the empty default, keeps the layout's value colour.
        if (color == "33") {
            view.findViewById<TextView>(R.id.value)
                .setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
        }
        return view
    }

}
