/*
 * Binds OrderInfo rows for a clear-order list. convert fills in the plate, goods, settled-package,
 * impurity and price texts. It then maps the status code to a label, an income caption, a badge
 * style index and four visibility flags, and passes them to setStatusView. setStatusView writes
 * the badge and caption, toggles the name, arrow, driver and account areas, and chooses between
 * the settle-count readout and the lost-package readout. setViewBackground turns the style index
 * into a rounded badge, and the branches for txtWasteWeight and txtLossCount set both text and
 * colour so a recycled holder drops the previous order's colour.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.zenvifen.httpclient.network.model.OrderInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.tool.DensityUtil
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import net.lucode.hackware.magicindicator.buildins.UIUtil

@SuppressLint("SetTextI18n")
class ClearOrderListAdapter(layoutId: Int) :
    BaseQuickAdapter<OrderInfo, BaseViewHolder>(layoutId) {
    override fun convert(helper: BaseViewHolder, item: OrderInfo?) {
        // A null item leaves the holder showing whatever it was last bound to.
        item?.let {
            helper.setText(R.id.tvDriverPlate, "${it.carNumber} | ${it.driverName}")
            helper.setText(R.id.tvGoodsInfo, "共${it.packNum}个 | ${it.newTotal}")
            helper.setText(R.id.tvSettlePackage, "${it.payPackNum}个/${it.payPackWeight}")
            // The row shows "无" when impurityWeight is empty, or when the weight is "0.0" and the
            // count is "0" together. These are string comparisons, so impurityWeight "0.0" with
            // impNUm "2" takes the else branch and shows "2个/0.0公斤" in red.
            if (TextUtils.isEmpty(it.impurityWeight)
                || (it.impurityWeight == "0.0" && it.impNUm == "0")
            ) {
                helper.setText(R.id.txtWasteWeight, "无")
                helper.setTextColor(R.id.txtWasteWeight, ContextCompat.getColor(mContext, R.color.color_333333))
            } else {
                helper.setText(R.id.txtWasteWeight, "${it.impNUm}个/${it.impurityWeight}公斤")
                helper.setTextColor(R.id.txtWasteWeight, ContextCompat.getColor(mContext, R.color.color_E51810))
            }
            helper.setText(R.id.tvPriceInfo, CurrencyTool.changeF2y(it.totalAmount, true))

            val tvFromAddress = helper.getView<TextView>(R.id.tvFromAddress)
            tvFromAddress.text = it.block
            // This runs after the view has been laid out. Text longer than 12 characters gets a
            // fixed 140dp width and shorter text wraps. Both cases assign a width, which also
            // replaces a fixed width left over from an earlier binding of a recycled row.
            tvFromAddress.post {
                val p = tvFromAddress.layoutParams as ConstraintLayout.LayoutParams
                p.width = if (tvFromAddress.text.length > 12) {
                    UIUtil.dip2px(mContext, 140.0)
                } else {
                    WindowManager.LayoutParams.WRAP_CONTENT
                }
                tvFromAddress.layoutParams = p
            }
            helper.setText(R.id.tvName, it.sortName)
            helper.setText(R.id.tvOrdertime, it.createdAt)

            // Maps the status code to a label, caption, badge style index and visibility flags.
            // For example, "6" gives "已结算" with style 2, hides the driver plate and shows the
            // account container with the pack counts. Unknown codes, null included, fall to "已取消"
            // with style 3 and all four areas hidden.
            when (it.status) {
                "1" -> setStatusView(
                    helper,
                    "待取货",
                    "预计收益：",
                    4,  true,true,true,false
                )
                "6" -> setStatusView(
                    helper,
                    "已结算",
                    "实际收益：",
                    2,  true,true,false,true,it.setPackNum, it.losePackNum
                )
                "7" -> setStatusView(
                    helper,
                    "待确认",
                    "实际收益：",
                    1,  true,true,false,true,it.setPackNum, it.losePackNum
                )
                "8" -> setStatusView(
                    helper,
                    "待结算",
                    "预计收益：",
                    4,  true,true,true,false,it.setPackNum, it.losePackNum
                )
                "2" -> setStatusView(
                    helper,
                    "预约中",
                    "预计收益：",
                    1, false,false,false,false
                )
                else -> setStatusView(
                    helper,
                    "已取消",
                    "预计收益：",
                    3,  false,false,false,false
                )

            }
        }
    }

    /**
     *订单状态及包裹信息显示
     */
    private fun setStatusView(
        helper: BaseViewHolder,
        orderStatus: String,
        text3: String,
        textBg: Int = 0,
        address:Boolean,toImg:Boolean,driver:Boolean,accountContainer:Boolean,
        setPackNum:String?="",
        losePackNum:String?="",
    ) {
        // Each Boolean flag goes to setGone, where true makes the view visible and false sets it
        // to GONE. textBg picks a colour pair in setViewBackground.
        val view = helper.getView<BLTextView>(R.id.tvStatus)
        helper.setText(R.id.tvStatus, orderStatus)
        helper.setText(R.id.tvIncome, text3)
        // 设置模块状态
        setViewBackground(view, textBg)
        //司机和账户，地址区域的显示情况的
        helper.setGone(R.id.tvName, address)
        helper.setGone(R.id.iv_to, toImg)
        helper.setGone(R.id.tvDriverPlate, driver)
        helper.setGone(R.id.accountContainer, accountContainer)
        // This branch keys off the label text, which only status "7" passes. It shows txtOrgCount,
        // relabels the loss row as "待结算" and shows setPackNum in the neutral colour.
        if (orderStatus == "待确认") {
            helper.setGone(R.id.txtOrgCount,true)
            helper.setText(R.id.tvPackageLoss,"待结算")
            helper.setText(R.id.txtLossCount,"${setPackNum.toString()}个")
            helper.setTextColor(R.id.txtLossCount, ContextCompat.getColor(mContext, R.color.color_333333))
        }else{
            // 设置包裹丢失和包裹重量显示内容的显示状态的切换
            helper.setGone(R.id.txtOrgCount,false)
            helper.setText(R.id.tvPackageLoss, "包裹丢失")
            helper.setText(R.id.txtLossCount,"${losePackNum.toString()}个")
            // The lost count is neutral only when it is exactly the string "0". Any other value,
            // including the "" default, is shown in red.
            if (losePackNum == "0") {
                helper.setTextColor(R.id.txtLossCount, ContextCompat.getColor(mContext, R.color.color_333333))
            } else {
                helper.setTextColor(R.id.txtLossCount, ContextCompat.getColor(mContext, R.color.color_E51810))
            }

        }
    }


    /**
     *
     * 状态模块背景颜色
     */
    private fun setViewBackground(view: BLTextView, index: Int = 0) {
        // Index 1, 2 and 3 each select a matching background and text colour. 0, 4 and any other
        // value fall back to f5f5f5 with 333333 text.
        val color = when (index) {
            1 -> ContextCompat.getColor(mContext, R.color.color_FEF3F2)
            2 -> ContextCompat.getColor(mContext, R.color.backgroundPrimary1)
            3 -> ContextCompat.getColor(mContext, R.color.color_f2f2f2)
            else -> ContextCompat.getColor(mContext, R.color.color_f5f5f5)
        }
        val textColor = when (index) {
            1 -> ContextCompat.getColor(mContext, R.color.color_E51810)
            2 -> ContextCompat.getColor(mContext, R.color.colorPrimary)
            3 -> ContextCompat.getColor(mContext, R.color.color_999999)
            else -> ContextCompat.getColor(mContext, R.color.color_333333)
        }
        view.setTextColor(textColor)
        // A new drawable with 20dp corners is built on every bind, so the badge colour always
        // matches the row being bound.
        view.background = DrawableCreator.Builder()
            .setCornersRadius(DensityUtil.dip2px(20f))
            .setSolidColor(color)
            .build()
    }
}
