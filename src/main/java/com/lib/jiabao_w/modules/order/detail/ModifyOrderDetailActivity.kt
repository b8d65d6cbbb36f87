/*
 * Lets the user edit the unit price and weight of each category in a recycling order and submit
 * the changes. actionStart passes the order in the "data" extra, and initData binds its orderList
 * to the modify adapter, keeps the total line in step through the adapter's UpDateListener, and
 * wires the submit button to validate the items and send them through the view model. When refresh
 * emits, the screen reports success on the "recyclerAsstOrder" bus channel and closes.
 */
package com.lib.jiabao_w.modules.order.detail

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.util.Log

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailData

import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.RecycleAsstModifyOrderDetailAdapter
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.viewmodels.RecycleAsstOrderListViewModel

import kotlinx.android.synthetic.main.activity_modify_order_detail.*

import org.json.JSONArray
import org.json.JSONObject

import unnamed.showLongToast

class ModifyOrderDetailActivity : BaseCommonActivity() {
    private val TAG = "ModifyOrderDetailActivity"
    private val viewModel: RecycleAsstOrderListViewModel by viewModels()
    /**
     * The adapter starts with an empty list so that it can be attached before initData supplies
     * the real rows.
     */
    var adapter: RecycleAsstModifyOrderDetailAdapter? = RecycleAsstModifyOrderDetailAdapter(ArrayList())
    companion object {
        // initData reads the detail object back under the same "data" key.
        fun actionStart(context: Context, data: RecycleAsstDetailData) {
            val intent = Intent(context, ModifyOrderDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_modify_order_detail
    }

    override fun initView() {
        loadingAnimation(viewModel)
        title_back.setOnClickListener { finish() }
        title_name.text = "修改订单"
    }

    override fun initData() {
        super.initData()
        val data = intent.getSerializableExtra("data") as RecycleAsstDetailData
        if (data != null) {
            recycler_view.layoutManager = LinearLayoutManager(this)
            recycler_view.adapter = adapter
            adapter?.setNewData(data.orderList)
            adapter?.setUpDateListener(object : RecycleAsstModifyOrderDetailAdapter.UpDateListener {
                // Recomputes the total as the plain Double sum of every non-null amount, so the
                // amounts "3.5" and "2" display as "5.5".
                override fun upDateTotalPrice() {
                    if (data.orderList != null) {
                        var itemPrice = 0.0
                        for (info in data.orderList!!) {
                            info.amount?.let { itemPrice += it.toDouble() }
                        }
                        totalNumber.text = setTotalSpan("回收合计: ", this@ModifyOrderDetailActivity, itemPrice.toString())
                    }
                }
            })
            // The first total comes from the order's own actualAmount, converted with changeF2y,
            // and stays blank when that amount is null.
            totalNumber.text = if (data.actualAmount == null) null else setTotalSpan("回收合计: ", this, CurrencyTool.changeF2y(data.actualAmount, true))
            btnOrders.setOnClickListener {
                if (data.orderList != null && !data.orderList.isNullOrEmpty()) {
                    val jsonArray = JSONArray()
                    // The first item that fails a check shows a toast and aborts the whole submit,
                    // so no partial request is sent.
                    for (info in data.orderList!!) {
                        if (info.price!!.isEmpty()) {
                            showLongToast("单价不为空")
                            return@setOnClickListener
                        }else if(info.price=="0"){
                            showLongToast("单价不为零")
                            return@setOnClickListener
                        }
                        else  if(!CurrencyTool.isNumeric(info.price)){
                            showLongToast("单价不为空")
                            return@setOnClickListener
                        }
                        else if (info.weight!!.isEmpty()) {
                            showLongToast("重量不为空")
                            return@setOnClickListener
                        }  else  if(info.weight=="0"){
                            showLongToast("重量不为零")
                            return@setOnClickListener
                        }
                        // Each item becomes an object holding its weight, its price converted by
                        // changeY2F as unitPrice, and its serial.
                        val jsonObject = JSONObject()
                        jsonObject.put("weight", info.weight)
                        jsonObject.put("unitPrice", CurrencyTool.changeY2F(info.price))
                        jsonObject.put("serial", info.serial)
                        jsonArray.put(jsonObject)
                    }
                    // Nothing is sent when the order has no serial.
                    data.serial?.let { viewModel.modifyRecycleAsstOrder(it, jsonArray.toString()) }
                } else {
                    Log.i(TAG, "数据为空")
                }
            }
        }

        // Any emission of refresh counts as success, whatever its Boolean value, and posting true
        // notifies observers of the "recyclerAsstOrder" channel.
        viewModel.refresh.observe(this, Observer<Boolean> { aBoolean: Boolean? ->
            showLongToast("修改成功")
            LiveDataBus.get().with("recyclerAsstOrder").postValue(true)
            finish()
        })
    }

    /**
     * Styles the amount and the unit separately. With totalDesc "回收合计: " (6 chars) and a result of
     * "12.50", the text is "回收合计: 12.50 元", the primary style covers 6 to 12 ("12.50 ") and the
     * small gray style covers 12 to 13 ("元").
     */
    fun setTotalSpan(totalDesc: String, context: Context, actualAmount: String): SpannableStringBuilder {
        val result = CurrencyTool.changeUnit(actualAmount)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("$totalDesc$result 元")
        try {
            spannableStringBuilder.setSpan(TextAppearanceSpan(context, R.style.style_text_20_primary), totalDesc.length, (totalDesc + result + " ").length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableStringBuilder.setSpan(TextAppearanceSpan(context,
                R.style.style_text_size12_gray), (totalDesc + result + " ").length, (totalDesc + result + " " + "元").length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            // A bad span range is only logged, so the text is still returned, with whatever spans
            // were set.
            e.printStackTrace()
        }
        return spannableStringBuilder
    }

}
