/*
 * Binds category rows from a warehouse response into a list whose position 0 is a header row,
 * using one of two column layouts chosen once by the type passed at construction (PARENT or SUB).
 * Rows get alternating backgrounds. In PARENT mode the operation cell is registered as a child
 * click so the host can react to it.
 */
package com.lib.jiabao_w.modules.warehouse.adapter

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse

import com.calnevik.modulebase.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WarehouseDetailAdapter(private val layoutItem: Int,private val type:Int) :
    BaseQuickAdapter<RecyclingWarehouseResponse.CategoryDetail, BaseViewHolder>(layoutItem) {

    override fun convert(helper: BaseViewHolder, item: RecyclingWarehouseResponse.CategoryDetail) {
        // Even positions (0, 2, 4…) get the gray background and odd ones get white, so the
        // striping counts the header at position 0.
        if(helper.layoutPosition%2==0){
            helper.setBackgroundColor(R.id.layout, ContextCompat.getColor(mContext,com.lib.jiabao_w.R.color.gray_bg_80))
        }else{
            helper.setBackgroundColor(R.id.layout, ContextCompat.getColor(mContext,com.lib.jiabao_w.R.color.white))
        }
        when(type){
            PARENT->{
                helper.setText(com.lib.jiabao_w.R.id.tvCategory1,item.name.toString())
                helper.setText(com.lib.jiabao_w.R.id.tvWeight,item.weight.toString())
                helper.setText(com.lib.jiabao_w.R.id.tvEstimatePrice,item.amount.toString())
                // Row 0 reads as the column title in dark text, and every other row shows a
                // primary-colored label. The click listener is attached on all rows, including row
                // 0, so the host must ignore position 0.
                helper.setText(com.lib.jiabao_w.R.id.tvOperation,if(helper.layoutPosition==0) "操作" else "查看详情")
                helper.addOnClickListener(com.lib.jiabao_w.R.id.tvOperation)
                helper.setTextColor(com.lib.jiabao_w.R.id.tvOperation,if(helper.layoutPosition==0) ContextCompat.getColor(mContext,com.lib.jiabao_w.R.color.color_333333) else ContextCompat.getColor(mContext,com.lib.jiabao_w.R.color.primary_color))
            }
            SUB -> {
                // Only the weight cell is recolored in this layout: dark for the header row and
                // primary color below it.
                helper.setTextColor(com.lib.jiabao_w.R.id.tvWeight,if(helper.layoutPosition==0) ContextCompat.getColor(mContext,com.lib.jiabao_w.R.color.color_333333) else ContextCompat.getColor(mContext,com.lib.jiabao_w.R.color.primary_color))
                helper.setText(com.lib.jiabao_w.R.id.tvCategory1,item.first_name.toString())
                helper.setText(com.lib.jiabao_w.R.id.tvCategory2,item.second_name.toString())
                helper.setText(com.lib.jiabao_w.R.id.tvWeight,item.weight.toString())
                helper.setText(com.lib.jiabao_w.R.id.tvTradePrice,item.price.toString())
                helper.setText(com.lib.jiabao_w.R.id.tvProfit,item.amount.toString())
            }
        }
    }

}
