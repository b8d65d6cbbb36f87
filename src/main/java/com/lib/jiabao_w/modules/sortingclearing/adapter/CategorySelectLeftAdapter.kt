/*
 * Binds the left category list and styles one row as selected. Each bind asks the listener for the
 * selected index, so the caller must refresh the rows after the selection changes for the
 * highlight to move.
 */
package com.lib.jiabao_w.modules.sortingclearing.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import cn.com.zenvifen.httpclient.network.model.SortingListResponse

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class CategorySelectLeftAdapter(var listener : PositionChangeListener)
    :
    BaseQuickAdapter<SortingListResponse.DataBean.ListBean, BaseViewHolder>(R.layout.recycle_item_category_left_list) {

    /**
     * 监听类别列表的position变化
     */
    interface PositionChangeListener {
        /**
         * Returns the index of the row to draw as selected. It is read on every bind, so it must
         * already hold the new value before rows are refreshed.
         */
        fun positionChange(): Int
    }

    private var current = 0

    override fun convert(helper: BaseViewHolder, item: SortingListResponse.DataBean.ListBean?) {
        current = listener.positionChange()
        helper.setText(R.id.tvCategoryName, item?.name)
        // With index 2 selected, only the third row is enabled, bold and underlined. Both branches
        // set all three properties because reused holders would otherwise keep an earlier row's
        // style.
        if (current == helper.layoutPosition) {
            //当前选中状态
            //字体高亮
            helper.getView<TextView>(R.id.tvCategoryName).isEnabled = true
            //字体权重控制
            helper.setTypeface(R.id.tvCategoryName,
                    Typeface.defaultFromStyle(Typeface.BOLD))
            helper.getView<View>(R.id.line).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tvCategoryName)?.isEnabled = false
            helper.setTypeface(R.id.tvCategoryName,
                    Typeface.defaultFromStyle(Typeface.NORMAL))
            helper.getView<View>(R.id.line)?.visibility = View.GONE
        }
    }
}
