/*
 * Shows the accounting detail for one package, comparing the values the operator submitted with
 * the accounted values. actionStart passes a serial as an intent extra, initData reads it and asks
 * the view model to query the detail, and the packageDetail observer fills every text view from
 * the result. Accounted values that differ from the submitted ones get the alert color. The two
 * setTotalSpan overloads build the styled amount strings, and getBillInfo maps the detail onto the
 * BillInfo passed to ReceiptActivity.
 */
package com.lib.jiabao_w.modules.order.detail

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.com.zenvifen.httpclient.network.model.BillInfo
import cn.com.zenvifen.httpclient.network.model.GoodsDetail
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.viewmodels.OrderListViewModel

class PackageOrderDetailActivity : BaseCommonActivity() {
    companion object {
        /**
         * The serial is the only input the screen gets, and initData reads it back under the same
         * "serial" key.
         */
        fun actionStart(context: Context, serial: String) {
            val intent = Intent(context, PackageOrderDetailActivity::class.java)
            intent.putExtra("serial",serial)
            context.startActivity(intent)
        }
    }
    /**
     * loadingAnimation receives this view model, and queryGoodsDetail fills packageDetail, which
     * the observer in initData renders.
     */
    val viewModel: OrderListViewModel by viewModels()
    override fun getLayoutID(): Int {
        return R.layout.activity_package_detail
    }

    override fun initView() {
        loadingAnimation(viewModel)
        findViewById<TextView>(R.id.title_back).setOnClickListener {
            finish()
        }
        val title = findViewById<TextView>(R.id.title_name)
        title.text = "核算详情"
    }

    override fun initData() {
        super.initData()
        // The non-null assertion means that launching without the extra set by actionStart throws
        // here.
        val serial = intent.getStringExtra("serial")!!
        viewModel.queryGoodsDetail(serial)
        viewModel.packageDetail.observe(this){ packageDetail ->
            findViewById<TextView>(R.id.packageCode).text = "标签码："+packageDetail.packageCode
            findViewById<TextView>(R.id.yyProductName).text = packageDetail.oldCategory
            findViewById<TextView>(R.id.hsProductName).text = packageDetail.categoryName
            // The alert color is only applied when the names differ, and nothing here sets the
            // color back.
            if (packageDetail.oldCategory != packageDetail.categoryName)
                findViewById<TextView>(R.id.hsProductName)
                    .setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.auxiliary_alert_color
                        )
                    )

            findViewById<TextView>(R.id.yyWeight).text = packageDetail.oldWeight//运营员提交重量
            findViewById<TextView>(R.id.hsWeight).text = packageDetail.weightAmount//核算后重量
            if (packageDetail.oldWeight != packageDetail.weightAmount)
                findViewById<TextView>(R.id.hsWeight)
                    .setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.auxiliary_alert_color
                        )
                    )

            // The submitted and accounted unit prices both go through the same
            // CurrencyTool.changeF2y call, and the raw fields are compared.
            findViewById<TextView>(R.id.yyPrice).text = CurrencyTool.changeF2y(packageDetail.oldPrice)//运营员提交单价
            if ( packageDetail.oldPrice != packageDetail.price )
                findViewById<TextView>(R.id.hsPrice)
                    .setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.auxiliary_alert_color
                        )
                    )
            findViewById<TextView>(R.id.hsPrice).text = CurrencyTool.changeF2y(packageDetail.price)//核算后单价

            findViewById<TextView>(R.id.yyTotalMoney).text = setTotalSpan(
                0,
                CurrencyTool.changeF2y(packageDetail.oldTotal, true),
                packageDetail.oldMoney
            )//运营员提交总价

            // Type 1 selects the red style. It applies when oldTotal differs from actualAmount,
            // for example "10" against "9"; equal values keep the primary style.
            findViewById<TextView>(R.id.hsTotalMoney).text = setTotalSpan(
                if (packageDetail.oldTotal!= packageDetail.actualAmount) 1 else 0,
                CurrencyTool.changeF2y(
                    packageDetail.actualAmount,
                    true
                ), packageDetail.actualMoney
            )//核算后实际总金额

            // The difference is always styled red. An empty differenceElement is shown as "0",
            // while a null one throws at the assertion.
            findViewById<TextView>(R.id.moneyDiff).text = setTotalSpan(
                1,
                CurrencyTool.changeF2y(packageDetail.differenceMoney, true),
                packageDetail.differenceElement!!.ifEmpty { "0" }
            )//差额
            // The weight difference is shown as given, without CurrencyTool, and an empty value
            // becomes "0".
            findViewById<TextView>(R.id.weightDiff).text =
                packageDetail.differenceWeight!!.ifEmpty { "0" }//重量差
            findViewById<TextView>(R.id.priceDiff).text =
                CurrencyTool.changeF2y(packageDetail.differencePrice)//单价差

            // The String overload is chosen here, so the amount gets a label and a unit.
            findViewById<TextView>(R.id.realIncome).text = setTotalSpan(
                "实收", CurrencyTool.changeF2y(packageDetail.actualAmount),
                packageDetail.actualMoney
            )//实收

            // Each emission sets a new listener, so the receipt uses the detail that was rendered
            // most recently.
            findViewById<TextView>(R.id.queryReceipt).setOnClickListener {
                ReceiptActivity.actionStart(this,getBillInfo(packageDetail))
            }
        }
    }

    override fun onViewClick() {
        super.onViewClick()

    }

    /**
     * Copies the detail fields across. dealAmount gets a "+" prefix, type is fixed to "3", and
     * weight comes from weightAmount.
     */
    fun getBillInfo(goodsDetail: GoodsDetail): BillInfo {
        return BillInfo(
            createdName = goodsDetail.createdName, categoryName = goodsDetail.categoryName, createdAt = goodsDetail.createdAt,
            dealAmount = "+"+goodsDetail.actualMoney, impurityWeight = goodsDetail.impurityWeight, username = goodsDetail.username,
            serial = goodsDetail.serial, type = "3", packageCode = goodsDetail.packageCode, paymentNum = goodsDetail.paymentNum,
            updatedAt = goodsDetail.updatedAt, weight = goodsDetail.weightAmount)
    }
    /**
     * Builds "price(money元)" and styles only the price part: primary for type 0, red for any other
     * type. For example, price "12.00" and money "5" give "12.00(5元)" with the span over 0..5. A
     * null price throws at price!!, which the catch does not cover.
     */
    private fun setTotalSpan(type:Int,price:String? = "",money:String? = ""):SpannableStringBuilder{
        val spannableString = SpannableStringBuilder()
        val priceMoney = "$price(${money}元)"
        spannableString.append(priceMoney)
        try {
            if (type == 0)
                spannableString.setSpan(TextAppearanceSpan(this,R.style.style_text_20_primary),0,price!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            else
                spannableString.setSpan(TextAppearanceSpan(this,R.style.style_text_20_red),0,price!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }catch (e:StringIndexOutOfBoundsException){
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * Builds "measure:price元(money元)". The first span starts at 3, which fits a two-character
     * measure plus the colon, as with "实收".
     */
    private fun setTotalSpan(
        measure: String, price: String = "",
        money: String? = ""
    ):SpannableStringBuilder{
        val spannableString = SpannableStringBuilder()
        // With measure "实收" and price "8.00", priceMoney is "实收:8.00" (length 7). The 20 style
        // covers 3..7, the 15 style covers the 元 at 7..8, and the bracket stays unstyled.
        val priceMoney = "$measure:$price"
        // This local shadows the money parameter and wraps the parameter's value in brackets.
        val money = "(${money}元)"
        spannableString.append("$priceMoney${"元"}$money")
        try {
            spannableString.setSpan(TextAppearanceSpan(this,R.style.style_text_20_primary),3,priceMoney.length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(TextAppearanceSpan(this,R.style.style_text_15_primary),priceMoney.length,"${priceMoney}${"元"}".length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }catch (e:StringIndexOutOfBoundsException){
            e.printStackTrace()
        }
        return spannableString
    }
}
