/*
 * Displays one bill record as a detail screen. actionStart puts a BillInfo into the intent under
 * "info", and initView reads it back into billInfo with getSerializableExtra. initData then
 * chooses a layout branch from type, and from order_type when type is empty. Each branch sets the
 * header text, adds labelled rows to clAddress through setKeyAndValueLayout, and may hide result
 * or show the cleared-order link. setTotalSpan styles the amount text.
 */
package com.lib.jiabao_w.modules.order.detail

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.com.zenvifen.httpclient.network.model.BillInfo
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.viewmodels.BillViewModel
import kotlinx.android.synthetic.main.activity_receipt.*

class ReceiptActivity : BaseCommonActivity() {

    // Used only to hook loadingAnimation in initView.
    private val viewModel: BillViewModel by viewModels()
    // Filled in initView. initData does nothing when it is still null.
    private var billInfo: BillInfo? = null

    companion object {
        /**
         * The "info" key must match the one read in initView, since the record is read back with
         * getSerializableExtra.
         */
        fun actionStart(context: Context, info: BillInfo) {
            val intent = Intent(context, ReceiptActivity::class.java)
            intent.putExtra("info", info)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        loadingAnimation(viewModel)
        // The non-null cast means the "info" extra must be present, because a missing extra fails
        // here instead of leaving billInfo null.
        billInfo = intent.getSerializableExtra("info") as BillInfo
        findViewById<TextView>(R.id.title_back).setOnClickListener { finish() }
        title_name.text = "账单详情"
    }

    override fun initData() {
        super.initData()
        billInfo?.run {
            // Sets the amount for every branch. The order_type "3" branch later overwrites it with
            // a leading "+".
            money.text = setTotalSpan(dealAmount)
            // Branches are checked in order, and the first match wins. An empty type is split by
            // order_type, and any type not listed falls through to the final else.
            if (type == "1") {
                objectName.text = "付款给-$nickname"
                clAddress.addView(setKeyAndValueLayout("支付方式", payType, "33"))
                clAddress.addView(setKeyAndValueLayout("品类", categoryName, "33"))
                // An empty weight shows a blank value instead of a bare unit, so "12.5" becomes
                // "12.5公斤". The true flag shows the divider under this row, closing the group of
                // rows coloured with "33".
                clAddress.addView(setKeyAndValueLayout("重量", if (weight.isEmpty()) "" else "${weight}公斤", "33", true))
                clAddress.addView(setKeyAndValueLayout("回收时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("支付时间", updatedAt))
                clAddress.addView(setKeyAndValueLayout("交易单号", paymentNum))
                clAddress.addView(setKeyAndValueLayout("订单号", serial))
            } else if (type == "" && order_type == "3") {
                objectName.text = "未到账收益"
                money.text = setTotalSpan("+$dealAmount")
                clAddress.addView(setKeyAndValueLayout("商品名称", categoryName, "33"))
                // Both outcomes give the same text, because an empty totalAmount already yields
                // "".
                clAddress.addView(setKeyAndValueLayout("商品金额", if (totalAmount.isEmpty()) "" else totalAmount, "33", true))
                clAddress.addView(setKeyAndValueLayout("下单时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("订单号", serial))
                // result is hidden only in the two empty-type branches. The other branches keep
                // its layout visibility.
                result.visibility = View.GONE
                // The link to the cleared-order detail is shown only when there is a crSerial to
                // open. Tapping it opens the cleared-order detail.
                clDetail.visibility = if (crSerial.isNotEmpty()) View.VISIBLE else View.GONE
                tvOrderDetail.setOnClickListener {
                    ClearedOrderDetailStatusActivity.actionStart(this@ReceiptActivity, crSerial)
                }
            } else if (type == "" && order_type != "3") {
                objectName.text = "未付货款"
                clAddress.addView(setKeyAndValueLayout("分拣中心", createdName, "33"))
                clAddress.addView(setKeyAndValueLayout("品类", categoryName, "33"))
                clAddress.addView(setKeyAndValueLayout("重量", if (weight.isEmpty()) "" else "${weight}公斤", "33", true))
                clAddress.addView(setKeyAndValueLayout("预约时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("包裹码", packageCode))
                clAddress.addView(setKeyAndValueLayout("订单号", serial))
                result.visibility = View.GONE
                // Same rule as the order_type "3" branch. The link is visible only when crSerial
                // has text.
                clDetail.visibility = if (TextUtils.isEmpty(crSerial)) View.GONE else View.VISIBLE
                tvOrderDetail.setOnClickListener {
                    ClearedOrderDetailStatusActivity.actionStart(this@ReceiptActivity, crSerial)
                }
            } else if (type == "3") {
                objectName.text = "$username"
                clAddress.addView(setKeyAndValueLayout("分拣中心", createdName, "33"))
                clAddress.addView(setKeyAndValueLayout("品类", categoryName, "33"))
                // In this branch the divider moves down to the impurity row at the end of the
                // coloured group.
                clAddress.addView(setKeyAndValueLayout("重量", if (weight.isEmpty()) "" else "${weight}公斤", "33"))
                clAddress.addView(setKeyAndValueLayout("单价", if (price.isEmpty()) "" else "${price}元/公斤", "33"))
                // Unlike weight, impurityWeight is inserted without an empty check, so an empty
                // value shows only the unit.
                clAddress.addView(setKeyAndValueLayout("扣杂", "${impurityWeight}公斤", "33", true))
                clAddress.addView(setKeyAndValueLayout("预约时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("支付时间", updatedAt))
                clAddress.addView(setKeyAndValueLayout("交易单号", paymentNum))
                clAddress.addView(setKeyAndValueLayout("订单号", serial))
                clDetail.visibility = if (crSerial.isNotEmpty()) View.VISIBLE else View.GONE
                tvOrderDetail.setOnClickListener {
                    ClearedOrderDetailStatusActivity.actionStart(this@ReceiptActivity, crSerial)
                }
            } else if (type == "6") {
                objectName.text = "$typeName"
                clAddress.addView(setKeyAndValueLayout("提现账户", withdraw))
                clAddress.addView(setKeyAndValueLayout("提现时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("交易单号", paymentNum))
            } else if (type == "23") {
                objectName.text = "$typeName"
                clAddress.addView(setKeyAndValueLayout("支付方式", payType))
                clAddress.addView(setKeyAndValueLayout("支付时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("交易单号", paymentNum))
            } else if (type == "70") {
                // This branch never sets objectName, so the header keeps whatever text the layout
                // gives it.
                clAddress.addView(setKeyAndValueLayout("商品名称", categoryName, "33"))
                clAddress.addView(setKeyAndValueLayout("商品金额", if (price.isEmpty()) "" else price, "33"))
                clAddress.addView(setKeyAndValueLayout("下单时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("支付时间", updatedAt))
                clAddress.addView(setKeyAndValueLayout("订单号", serial))
            } else if (type == "30") {
                objectName.text = "$typeName"
                clAddress.addView(setKeyAndValueLayout("调整时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("订单号", serial))
            } else if (type == "32") {
                objectName.text = "$typeName"
                clAddress.addView(setKeyAndValueLayout("拨付时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("订单号", serial))
            } else {
                objectName.text = "$typeName"
                clAddress.addView(setKeyAndValueLayout("分拣中心", createdName, "33"))
                clAddress.addView(setKeyAndValueLayout("品类", categoryName, "33"))
                clAddress.addView(setKeyAndValueLayout("重量", if (weight.isEmpty()) "" else "${weight}公斤", "33"))
                clAddress.addView(setKeyAndValueLayout("扣杂", "${impurityWeight}公斤", "33", true))
                clAddress.addView(setKeyAndValueLayout("预约时间", createdAt))
                clAddress.addView(setKeyAndValueLayout("支付时间", updatedAt))
                clAddress.addView(setKeyAndValueLayout("交易单号", paymentNum))
                clAddress.addView(setKeyAndValueLayout("订单号", serial))
            }
        }
    }

    // Builds one detail row from include_key_and_value. The row is inflated with a null root, so
    // it takes the parent's default layout params when added to clAddress. Only color "33"
    // recolors the value with color_333333; any other string keeps the layout's color. line
    // toggles the divider view.
    private fun setKeyAndValueLayout(key: String, value: String, color: String = "", line: Boolean = false): View {
        val v = LayoutInflater.from(this).inflate(R.layout.include_key_and_value, null)
        v.findViewById<TextView>(R.id.name).text = key
        v.findViewById<TextView>(R.id.value).text = value
        v.findViewById<View>(R.id.line).visibility = if (line) View.VISIBLE else View.GONE
        if (color == "33") {
            v.findViewById<TextView>(R.id.value).setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        }
        return v
    }

    // Wraps the amount in a builder and styles the whole text with style_text_size40_c3333. With
    // "+12.00", for example, the span covers 0 to 6. SPAN_EXCLUSIVE_INCLUSIVE means text appended
    // later at the end would also pick up the style.
    private fun setTotalSpan(dealAmount: String? = ""): SpannableStringBuilder {
        val span = SpannableStringBuilder()
        // toString turns a null amount into the literal text "null".
        span.append(dealAmount.toString())
        try {
            val styleSpan = TextAppearanceSpan(this, R.style.style_text_size40_c3333)
            span.setSpan(styleSpan, 0, dealAmount!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return span
    }

    // Supplies the activity_receipt layout, whose views are reached through the synthetic imports
    // such as money and clAddress.
    override fun getLayoutID(): Int {
        return R.layout.activity_receipt
    }
}
