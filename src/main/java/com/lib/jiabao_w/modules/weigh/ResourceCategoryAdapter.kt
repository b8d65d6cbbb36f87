/*
 * Renders one flat list of category rows in three shapes chosen by each item's type. A type of 1
 * shows a category heading, and a type of 2 shows a second-level header. Any other type shows a
 * selectable leaf row with name, description, price and optional icon. Each row's views are shown
 * or hidden on every bind, because recycled holders keep the visibility they had for their last
 * item. The rows come in the order ResourceCategoryBO.getCategoryList builds them. Selection state
 * is read from each item's isSelect on every bind, so the owner changes the flag and then
 * refreshes the row.
 */
package com.lib.jiabao_w.modules.weigh

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.Children

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

/**
 * bodyType is a public var, so a change takes effect at the next bind of each row.
 */
class ResourceCategoryAdapter(data: List<Children>, var bodyType: Int) : BaseQuickAdapter<Children, BaseViewHolder>(R.layout.adapter_resource_category, data) {

    override fun convert(helper: BaseViewHolder, item: Children?) {
        // A null item or a null type falls into the else branch, where the item?. calls yield null
        // values.
        when (item?.type) {
            1 -> {//分类名称
                helper.setGone(R.id.clLayout, false)
                helper.setGone(R.id.llTwoLayout, false)
                helper.setGone(R.id.categoryName, true)
                helper.setText(R.id.categoryName, item.name)
                helper.setGone(R.id.spacing, false)
                helper.setGone(R.id.line2, false)
            }
            2 -> {//二级菜单
                helper.setGone(R.id.clLayout, true)
                helper.setGone(R.id.categoryName, false)
                helper.setGone(R.id.spacing, true)
                helper.setGone(R.id.line2, false)
                helper.setGone(R.id.body, false)
                helper.setVisible(R.id.llTwoLayout, true)
                helper.setText(R.id.twoName, item.name)
                helper.setBackgroundRes(R.id.clLayout, R.drawable.shape_bg_top_right_radius4dp_ffffff)
            }
            else -> {
                //区分列表是否显示第三级
                if (item?.isThree == true) {
                    helper.setGone(R.id.spacing, false)
                    helper.setGone(R.id.line2, true)
                    helper.setBackgroundColor(R.id.clLayout, ContextCompat.getColor(mContext, R.color.white))
                } else {
                    helper.setGone(R.id.spacing, true)
                    helper.setGone(R.id.line2, false)
                    helper.setBackgroundRes(R.id.clLayout, R.drawable.shape_recycle_item_radius4dp_ffffff)
                }
                helper.setGone(R.id.clLayout, true)
                helper.setGone(R.id.llTwoLayout, false)
                helper.setGone(R.id.categoryName, false)

                helper.setGone(R.id.body, true)
                // Name and description are parsed as HTML, so markup in them is rendered instead
                // of shown as text.
                helper.getView<TextView>(R.id.name).text = Html.fromHtml(item?.name)
                helper.getView<TextView>(R.id.unit).text = Html.fromHtml(item?.desc)
                // With a bodyType of 2 the single price is always shown and priceType is ignored.
                // Otherwise a priceType of "0" shows the price, and "1" shows min and max joined
                // by "-". Any other priceType leaves the number text from the holder's previous
                // item.
                when (bodyType) {
                    2 -> {
                        helper.setText(R.id.number, CurrencyTool.changeF2y(item?.price, false).toString())
                    }
                    else -> {
                        when (item?.priceType) {
                            "0" -> {
                                helper.setText(
                                    R.id.number,
                                    CurrencyTool.changeF2y(item?.price, false).toString()
                                )
                            }
                            "1" -> {
                                helper.setText(R.id.number, CurrencyTool.changeF2y(item?.minPrice, false) + "-" + CurrencyTool.changeF2y(item?.maxPrice, false))
                            }
                        }
                    }
                }

                helper.addOnClickListener(R.id.body)

                if (item?.icon.isNullOrEmpty()) {
                    // The image is hidden with setVisible, not setGone, so the empty icon slot
                    // still takes up layout space.
                    helper.setVisible(R.id.img, false)
                } else {
                    helper.setVisible(R.id.img, true)
                    Glide.with(mContext).load(item?.icon).into(helper.getView<ImageView>(R.id.img))

                }
            }
        }

        //设置是否选中
        if (item?.isSelect == true) {
            helper.setBackgroundRes(R.id.body, R.drawable.selector_green)
        } else {
            helper.setBackgroundRes(R.id.body, R.drawable.shape_recycle_item_radius4dp_ffffff)
        }
    }
}
