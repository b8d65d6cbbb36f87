/*
 * Binds billing records into rows of adapter_bill_record_list: the category name, an optional
 * price-and-weight line, a timestamp, and a deal amount whose colour depends on its sign.
 * BaseQuickAdapter calls convert for each row it binds, and views are recycled, so each branch
 * sets visibility, text or colour explicitly.
 */
package com.lib.jiabao_w.modules.bill.adapter

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.BillInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils

class BillRecordListAdapter(lists: List<BillInfo>) : BaseQuickAdapter<BillInfo, BaseViewHolder>(R.layout.adapter_bill_record_list, lists) {
    override fun convert(helper: BaseViewHolder, item: BillInfo?) {
        if (item != null){
            helper.setText(R.id.name,item.categoryName)
            // An empty weight hides the view and clears its text. Otherwise the view shows two
            // setTotalSpan results, the price with 元/公斤 and then x<weight> with 公斤, the second
            // appended to the first.
            if (item.weight!!.isEmpty()){
                helper.setGone(R.id.weight,false)
                helper.setText(R.id.weight,"")

            }else{
                helper.setGone(R.id.weight,true)
                helper.setText(R.id.weight,SpannableStringBuilderUtils.setTotalSpan(item.price,mContext,"元/公斤",R.style.style_text_14_gary,R.style.style_text_size9_gray)
               ?.append(SpannableStringBuilderUtils.setTotalSpan("x${item.weight}",mContext,"公斤"
                       ,R.style.style_text_14_gary, R.style.style_text_size9_gray)))
            }

            // The update time is used when present, and an empty updatedAt falls back to
            // createdAt.
            if (item.updatedAt!!.isEmpty()){
                helper.setText(R.id.time,item.createdAt)
            }else{
                helper.setText(R.id.time,item.updatedAt)
            }

           // Colour is chosen by a '-' anywhere in the string: "-20.00" gets colorPrimary and
           // "20.00" gets color_E51810. A null amount skips both the colour and the text.
           item.dealAmount?.let {
               if (it.contains("-")){
                   helper.setTextColor(R.id.dealAmount, ContextCompat.getColor(mContext,R.color.colorPrimary))
               }else{
                   helper.setTextColor(R.id.dealAmount, ContextCompat.getColor(mContext,R.color.color_E51810))
               }
               helper.setText(R.id.dealAmount,item.dealAmount.toString())
           }

        }
    }

}
