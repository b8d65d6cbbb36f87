/*
 * Binds GoodsChild items in two row layouts. Type 1 rows show a name and a total value. Type 3
 * rows show one package with its price, unit, quantity and delete and print buttons. The print
 * button follows BtPrintHelper2.connectPrintState as it is when the row binds, so a row changes
 * only when it is rebound. Clicks on delete and print go to the adapter's child click listener.
 */
package com.lib.jiabao_w.modules.home.warehouse

import android.bluetooth.BluetoothAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.zenvifen.httpclient.network.model.GoodsChild
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.bluetooth.BtPrintHelper2
import com.lib.jiabao_w.tool.CurrencyTool

class PointPackageAdapter(data: List<GoodsChild>) :
    BaseMultiItemQuickAdapter<GoodsChild, BaseViewHolder>(data) {

    init {
        // Type 1 uses the header layout and type 3 the detail layout; convert binds nothing for
        // any other type.
        addItemType(1, R.layout.adapter_warehouse_goods_head)
        addItemType(3, R.layout.adapter_cleared_detail)
    }

    override fun convert(helper: BaseViewHolder, bean: GoodsChild) {
        when (bean.itemType) {
            1 -> {
                helper.setText(R.id.productName, bean.firstName)
                helper.setText(
                    R.id.totalMoney,
                    "价值:" + CurrencyTool.changeF2y(bean.price, true) + "元"
                )
            }

            3 -> {
                helper.setBackgroundColor(
                    R.id.itemView,
                    ContextCompat.getColor(mContext, R.color.white)
                )
                helper.setText(R.id.producType, bean.secondName)
                helper.setText(R.id.packageTime, "打包时间:" + bean.packTime)
                helper.setText(R.id.packageId, bean.showPackCode)
                helper.setText(R.id.prices, CurrencyTool.changeF2y(bean.price, true))
                // Any type other than "0" counts by piece, so a weight of 3 shows "x3件". Type "0"
                // counts by kilogram.
                if (bean.type != "0") {
                    helper.setText(R.id.rightUnit, "元/件")
                    helper.setText(R.id.weight, "x" + bean.weight + "件")
                } else {
                    helper.setText(R.id.rightUnit, "元/公斤")
                    helper.setText(R.id.weight, "x" + bean.weight + "公斤")
                }
                // Printing is only possible while the printer is connected
                val readOnly = BtPrintHelper2.connectPrintState.value
                // A null state, before any value has been set, counts as disconnected.
                if (readOnly != null && readOnly == BluetoothAdapter.STATE_CONNECTED) {
                    helper.getView<TextView>(R.id.print).alpha = 1f
                    helper.getView<TextView>(R.id.print).isEnabled = true
                } else {
                    helper.getView<TextView>(R.id.print).alpha = 0.3f
                    helper.getView<TextView>(R.id.print).isEnabled = false
                }
                // Passing true makes both buttons visible.
                helper.setGone(R.id.delete, true)
                helper.setGone(R.id.print, true)
                // Sends these clicks to the adapter's child click listener; a disabled print view
                // delivers no clicks.
                helper.addOnClickListener(R.id.delete)
                helper.addOnClickListener(R.id.print)
            }
        }
    }
}
