/*
 * Renders a list of Date names as tabs. The row at currentIndex gets a white background and dark
 * text, and every other row uses date_bg with grey text.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import cn.com.zenvifen.httpclient.network.model.Date
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class LeftDateAdapter(@LayoutRes layout: Int) : BaseQuickAdapter<Date, BaseViewHolder>(layout) {

    private var currentIndex: Int = 0

    /**
     * Only stores the index, which starts at 0. Rows already on screen keep their colours until
     * they are rebound, so the caller must refresh the adapter after calling this.
     */
    fun setCurrentPosition(currentPosition: Int) {
        currentIndex = currentPosition
    }

    override fun convert(helper: BaseViewHolder, item: Date) {
        helper.setText(R.id.dateTv, item.name)
        val rootView = helper.getView<RelativeLayout>(R.id.tab_rv)

        // Compares against the holder's adapter position, so the highlight follows the list
        // position rather than a particular Date item.
        if (currentIndex == helper.adapterPosition) {
            rootView.setBackgroundResource(R.color.white)
            helper.setTextColor(R.id.dateTv, mContext.resources.getColor(R.color.color_333333))
        } else {
            rootView.setBackgroundResource(R.color.date_bg)
            helper.setTextColor(R.id.dateTv, mContext.resources.getColor(R.color.color_999999))
        }
    }
}
