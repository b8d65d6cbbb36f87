/*
 * Binds recycling-order rows into whatever layout the caller passes in, so that layout must
 * contain every view id used in convert. Each bind reads a STATUS flag from SpEditor to decide how
 * the amount is shown. It also loads the row icon through Glide.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.widget.ImageView
import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.zhehe.common.util.SpEditor

class PositionOrderAdapter(layoutResId: Int) :
    BaseQuickAdapter<RecyclingOrderResponse.DataBean.ListBean, BaseViewHolder>(layoutResId) {

    /**
     * No list is given to the constructor, so rows exist only once data is supplied to the adapter
     * elsewhere.
     */
    override fun convert(helper: BaseViewHolder, item: RecyclingOrderResponse.DataBean.ListBean?) {
        // A null item throws here before any view is set.
        helper.setText(R.id.txt_uname, item!!.customer_name)
        helper.setText(R.id.txt_phone, item.customer_phone)
        helper.setText(R.id.tv_second_name, item.second_name)
        helper.setText(R.id.txt_waste_recycle_address, item.block_name)
        helper.setText(R.id.txt_waste_recycle_order_time, item.created_at)
        helper.setText(R.id.txt_waste_recycle_order_number, item.serial)
        helper.setText(R.id.tv_waste_number2, item.round)

        // Read again on every bind, so a changed STATUS takes effect only for rows bound
        // afterwards.
        val loadIntInfo = SpEditor.getInstance(mContext).loadIntInfo("STATUS")

        // Only 1 routes actual_amount through changeF2y; any other stored value shows the string
        // exactly as received.
        if (loadIntInfo == 1) {
            helper.setText(R.id.tv_waste_price2,
                CurrencyTool.changeF2y(item.actual_amount, true))
        } else {
            helper.setText(R.id.tv_waste_price2, item.actual_amount)
        }


         helper.setText(R.id.unit, "元")

        // The launcher icon serves as both the loading placeholder and the failure image, so a
        // missing or broken icon URL still leaves a picture.
        Glide.with(mContext)
            .load(item.icon)
            .apply(RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher))
            .into(helper.getView(R.id.img_recovery_pic) as ImageView)


    }
}
