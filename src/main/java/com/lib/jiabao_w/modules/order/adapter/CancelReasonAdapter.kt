/*
 * Lists cancel reasons, each with a checked or unchecked icon at the start; selectPosition (-1 for
 * none) marks the chosen row, and the host must refresh rows after changing it.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class CancelReasonAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.adapter_cancel_reason,
        data
    ) {
    var selectPosition = -1
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tvReason, item)
        // Compares against layoutPosition, so a header view would shift which row matches
        // selectPosition.
        helper.getView<TextView>(R.id.tvReason).setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (helper.layoutPosition == selectPosition) R.mipmap.withdrawal_clicked else R.mipmap.withdrawal_unclicked,
            0, 0, 0
        )
    }
}
