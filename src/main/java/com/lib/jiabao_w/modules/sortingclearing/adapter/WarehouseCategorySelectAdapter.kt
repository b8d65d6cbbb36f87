/*
 * Binds warehouse categories as a name with an icon that Glide loads and places to the left of the
 * text at 60dp square. The drawable is attached only in onResourceReady, so nothing is drawn until
 * a load succeeds.
 */
package com.lib.jiabao_w.modules.sortingclearing.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView

import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class WarehouseCategorySelectAdapter :
    com.chad.library.adapter.base.BaseQuickAdapter<RecyclingWarehouseResponse.Category, BaseViewHolder>(R.layout.recycle_category_select) {
    override fun convert(helper: BaseViewHolder, item: RecyclingWarehouseResponse.Category) {
        helper.setText(R.id.textView1, item.name)

        Glide.with(mContext)
            .load(item.icon)
            .apply(RequestOptions().placeholder(R.color.white).error(R.color.white))
            .into(object : CustomTarget<Drawable>() {
                // Leaves the text view's current drawable in place when Glide clears the load.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    // setCompoundDrawables draws using the drawable's existing bounds, so they are
                    // set first; without bounds, the icon has zero size. dp2px converts 60dp for
                    // the screen density, for example to 180px at 3x.
                    resource.setBounds(0, 0, ConvertUtils.dp2px(60f), ConvertUtils.dp2px(60f))
                    helper.getView<TextView>(R.id.textView1)
                        .setCompoundDrawables(resource, null, null, null)
                }

            })
    }
}
