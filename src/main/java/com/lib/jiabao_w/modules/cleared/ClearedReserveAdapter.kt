/*
 * Binds a flat list of Package rows into one layout with two looks. Rows with type 1 are bold
 * group headers with no price, like the header entries PointPackageInfoBO.packageList creates.
 * Every other row shows its name with the pack count, a weight-times-price line and a total
 * amount. The isSelect flag picks the check icon and row tint for every row. Every branch sets
 * every view it touches, because BaseQuickAdapter reuses row views between headers and items.
 */
package com.lib.jiabao_w.modules.cleared

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils

import cn.com.zenvifen.httpclient.network.model.Package

//已点位
class ClearedReserveAdapter(data: MutableList<Package>) : BaseQuickAdapter<Package, BaseViewHolder>(R.layout.adapter_cleared_reserve,data) {

    override fun convert(helper: BaseViewHolder, item: Package?) {
        if (item != null){

            Glide.with(mContext).load(item.cateImage).centerCrop().into(helper.getView<ImageView>(R.id.ivImg))
            // setGone shows the image only when cateImage is not empty; the Glide load above still
            // runs for an empty value.
            helper.setGone(R.id.ivImg, item.cateImage.isNotEmpty())

            // Both branches set the same views (name, typeface, padding, price texts and both
            // dividers), so a reused row never keeps the other type's look.
            if (item.type == 1){
                //一级
                helper.getView<TextView>(R.id.tvTabOneName2)?.apply {
                    text = item.cateName
                    typeface = Typeface.DEFAULT_BOLD
                }
                helper.getView<LinearLayout>(R.id.ll_about)?.apply {
                    setPadding(0, ConvertUtils.dp2px(15F), 0, ConvertUtils.dp2px(15F))
                }
                // Headers clear both price texts so a reused item row's amounts don't stay
                // visible.
                helper.setText(R.id.tvPrice,"")
                helper.setText(R.id.tvTotalMoney,"")
                // Headers show line2 and hide line; item rows do the reverse.
                helper.setGone(R.id.line2,true)
                helper.setGone(R.id.line,false)
            }else{
                //二级
                helper.getView<TextView>(R.id.tvTabOneName2)?.apply {
                    // The name and the "(packNum)" suffix get two text styles, e.g. cateName
                    // "Paper" with packNum 3 gives "Paper(3)" with a smaller grey suffix.
                    text = SpannableStringBuilderUtils.setTotalSpan(item.cateName,mContext,"(${item.packNum})",R.style.style_text_size15_c3333,R.style.style_text_size6_gray)
                    typeface = Typeface.DEFAULT
                }
                helper.getView<LinearLayout>(R.id.ll_about)?.apply {
                    setPadding(0, ConvertUtils.dp2px(11F), 0, ConvertUtils.dp2px(11F))
                }
                // E.g. weight 3, typeCode "1" and price 500 give "3件x" followed by
                // CurrencyTool.changeF2y(500); typeCode "0" drops the "件" unit.
                helper.setText(R.id.tvPrice,"${item.weight}" + (if (item.typeCode != "0") "件" else "") + "x" + CurrencyTool.changeF2y(item.price))
                helper.setText(R.id.tvTotalMoney,CurrencyTool.changeF2y(item.totalAmount))
                helper.setGone(R.id.line2,false)
                helper.setGone(R.id.line,true)
            }

            // Both states set the icon and background, so a reused row never keeps a stale
            // highlight.
            if (!item.isSelect){
                helper.setImageResource(R.id.viewBack,R.mipmap.ic_reserve_unselect)
                helper.setBackgroundColor(R.id.itemView,ContextCompat.getColor(mContext, R.color.white))
            }else{
                helper.setImageResource(R.id.viewBack,R.mipmap.ic_reserve_select)
                helper.setBackgroundColor(R.id.itemView,ContextCompat.getColor(mContext, R.color.colorPrimary_06))
            }

        }
    }

}
