/*
 * Binds each Point to one row of adapter_point_warehouse: the point name, stock weight, unpacked
 * weight and a packed "count/weight" pair. It also rebuilds the three column titles with the same
 * styled text helper the activity uses, in smaller gray styles. The activity supplies the Point
 * list through setNewData and handles row clicks itself.
 */
package com.lib.jiabao_w.modules.home.warehouse

import android.widget.TextView

import cn.com.zenvifen.httpclient.network.model.Point

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils

class WarehouseAdapter : BaseQuickAdapter<Point, BaseViewHolder>(R.layout.adapter_point_warehouse) {

    override fun convert(helper: BaseViewHolder, item: Point) {
        helper.apply {
            item.let {
                setText(R.id.pointName, it.blockName)
                setText(R.id.allWeigjt,it.blockWeightAll)
                setText(R.id.unPackWeight,it.blockNotpackagedWeight)
                // A null or empty packed count shows as "0", so count null with weight "8.0" reads
                // "0/8.0".
                setText(R.id.PackWeight,"${if (it.blockPackagedCount.isNullOrEmpty()) "0" else it.blockPackagedCount}/${it.blockPackagedWeight}")
                // The titles are recreated on every bind, using mContext, the Context that
                // BaseQuickAdapter provides.
                getView<TextView>(R.id.resourceTitle1).text = SpannableStringBuilderUtils.setTotalSpan("库存", mContext, "(公斤)", R.style.style_text_size12_gray, R.style.style_text_size9_gray)
                getView<TextView>(R.id.resourceTitle2).text = SpannableStringBuilderUtils.setTotalSpan("未打包", mContext, "(公斤)", R.style.style_text_size12_gray, R.style.style_text_size9_gray)
                getView<TextView>(R.id.resourceTitle3).text = SpannableStringBuilderUtils.setTotalSpan("已打包", mContext, "(件/公斤)", R.style.style_text_size12_gray, R.style.style_text_size9_gray)
            }
        }
    }
}
