/*
 * Binds Order rows showing category, sorting centre, serial, weights and time, then splits on
 * payType. Any value other than "0" shows the payment rows with the raw price and amount. "0"
 * shows the bottom layout with a formatted price and a spanned reference total built by
 * setTotalSpan. After either branch, a fixed set of views is shown or hidden, and the status code
 * picks the label image.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.core.content.ContextCompat
import cn.com.zenvifen.httpclient.network.model.Order
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

class MyOrderListAdapter(layoutId: Int) : BaseQuickAdapter<Order, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: Order) {
        helper.let { h ->
            item.let {
                h.setText(R.id.tvOrderName, it.parentCategoryName ?: "")
                h.setText(R.id.tvSubclassName, it.categoryName ?: "")
                h.setText(R.id.tvSortingStation, "分拣中心：${it.sortingName ?: ""}")
                h.setText(R.id.tvCleanOrderNumber, "订单编号：${it.serial ?: ""}")
                // Weight fields fall back to "0" when null, while name fields fall back to "", so
                // a missing weight still reads as a number.
                h.setText(R.id.tvCleanCar, "皮重：${it.actualWeight ?:"0"} 公斤")
                h.setText(R.id.tvOrderWeight, "毛重：${it.totalWeight ?:"0"} 公斤")
                h.setText(R.id.tvOrderNetWeight,"净重：${it.weight ?:"0"} 公斤")
                h.setText(R.id.tvDate, "订单时间：${it.createdAt ?: ""}")
                // A null payType is also not equal to "0", so it takes this branch and ends in the
                // "暂无" case below.
                if(it.payType!="0") {
                    h.setGone(R.id.bottomLayout, false)
                    h.setGone(R.id.rabbitPayOrder,true)
                    h.setGone(R.id.tvOrderImpurityWeight,true)
                    h.setText(R.id.tvOrderTotalPrice, "单价：${it.price?:""} 元/公斤")
                    h.setText(R.id.tvOrderImpurityWeight,"杂质重量：${it.impurityWeight?:""} 公斤")
                    h.setText(R.id.tvRpNumber,it.payAmount+"元")
                    // "1" shows the amount in orange, "3" shows a cash label, and anything else
                    // shows "暂无". Each case sets its own colour, so a recycled row does not keep
                    // the orange.
                    when(it.payType){
                        "1" -> {
                            h.setText(R.id.tvApNumber,it.payAmount+"元")
                            h.setTextColor(R.id.tvApNumber, ContextCompat.getColor(mContext, R.color.orange))}
                        "3" -> {h.setText(R.id.tvApNumber,"现金支付")
                            h.setTextColor(R.id.tvApNumber, ContextCompat.getColor(mContext, R.color.color_333333))}
                        else ->{
                            h.setText(R.id.tvApNumber,"暂无")
                            h.setTextColor(R.id.tvApNumber, ContextCompat.getColor(mContext, R.color.color_333333))
                        }
                    }

                    }else{
                    h.setGone(R.id.bottomLayout, true)
                    h.setGone(R.id.rabbitPayOrder, false)
                    h.setGone(R.id.tvOrderImpurityWeight, false)
                    h.setText(R.id.tvOrderTotalPrice, "单价：${CurrencyTool.changeF2y(it.price, true)} 元/公斤")
                    // The Elvis fallback gives an empty string when the formatter returns null,
                    // and setTotalSpan then turns that into "0".
                    val s = CurrencyTool.changeF2y(it.payAmount, true)?:""
                    h.setText(R.id.tvItemOrderAmount, setTotalSpan(s))
                    }
                // These apply after both payType branches: tvItemOrderAmount is always shown, and
                // the close, divider and detail views are always hidden.
                h.setGone(R.id.tvItemOrderAmount, true)
                h.setGone(R.id.tvCloseOrder, false)
                h.setGone(R.id.line_vertical, false)
                h.setGone(R.id.tvCheckDetail, false)
                // "3" and "4" have their own icons; every other status, null included, uses the
                // not-weighed icon.
                when (it.status) {

                    "3" ->
                        h.setImageResource(R.id.label, R.mipmap.ic_clean_order_complete)
                    "4" ->
                        h.setImageResource(R.id.label, R.mipmap.ic_order_wait_to_pay)
                    else ->
                        h.setImageResource(R.id.label, R.mipmap.ic_order_not_weigh)
                }
            }
        }
    }

    /**
     * Wraps the amount as "参考总价…元" and styles only the amount. For "12.50" the text is
     * "参考总价12.50元" and the span covers characters 4 to 9. An empty input becomes "0", so the span
     * is never empty.
     */
    private fun setTotalSpan(amt: String): SpannableStringBuilder {
        var amount = amt
        if (amount.isEmpty()) amount = "0"
        val totalPriceStr = "参考总价$amount" + "元"
        val spanStr = SpannableStringBuilder().apply {
            append(totalPriceStr)
            setSpan(
                TextAppearanceSpan(mContext, R.style.style_text_primary),
                "参考总价".length,
                "参考总价$amount".length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spanStr
    }
}
