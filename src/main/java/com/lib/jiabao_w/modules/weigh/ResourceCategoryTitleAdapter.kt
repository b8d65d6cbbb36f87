/*
 * Binds one tab per top-level Category and styles it from its select flag. A selected tab shows
 * the tvBlock marker, primary-colored bold text and a white background. Other tabs show gray text
 * on a gray layout background.
 */
package com.lib.jiabao_w.modules.weigh

import android.graphics.Typeface
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.Category

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class ResourceCategoryTitleAdapter(data: List<Category>) : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.adapter_resource_category_tab, data) {
    override fun convert(helper: BaseViewHolder, item: Category?) {
        helper.setText(R.id.text, item?.name)
        // item and item.select must both be non-null, or the !! here throws and the bind fails.
        helper.setGone(R.id.tvBlock, item?.select!!)
        helper.setTextColor(R.id.text, ContextCompat.getColor(mContext, if (item?.select!!) R.color.colorPrimary else R.color.color_666666))
        helper.setBackgroundColor(R.id.clLayout, ContextCompat.getColor(mContext, if (item?.select!!) R.color.white else R.color.bg_gray_layout))
        helper.getView<TextView>(R.id.text).setTypeface(null, if (item?.select!!) Typeface.BOLD else Typeface.NORMAL)
    }
}
