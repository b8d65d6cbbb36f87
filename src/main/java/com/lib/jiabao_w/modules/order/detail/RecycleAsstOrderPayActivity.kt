/*
 * Lets the user choose which recycle-assistant orders from a passed RecycleAsstDetailData to pay
 * for, then settle them through WeChat, Alipay or a balance protected by a payment password.
 * Selection changes from the list adapter or the select-all controls all go through compute, which
 * rebuilds the shared tPrice and tWeight totals, the summary spans and the pay button state. The
 * pay button joins the selected serials and hands them, with tPrice, to a PayDialog whose choice
 * starts one of three view-model flows. Each flow ends in goToResultActivity on success, which
 * opens the result screen, signals the "recyclerAsstOrder" bus and finishes this activity.
 */
package com.lib.jiabao_w.modules.order.detail

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.RecycleAsstCategoryInfo
import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailData
import cn.com.zenvifen.httpclient.network.model.WxPayResponse
import com.alipay.sdk.app.PayTask
import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.alipay.AuthResult
import com.lib.jiabao_w.alipay.PayResult
import com.lib.jiabao_w.modules.order.adapter.RecycleAsstOrderPayDetailAdapter
import com.lib.jiabao_w.tool.CurrencyTool.Companion.changeF2y
import com.lib.jiabao_w.ui.main.PayResultActivity
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.viewmodels.RecycleAsstOrderListViewModel
import com.lib.jiabao_w.widget.dialog.PayDialog
import com.lzj.pass.dialog.PayPassDialog
import com.lzj.pass.dialog.PayPassView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zhehe.common.util.DtLog
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_asst_order_pay.*
import unnamed.showLongToast

class RecycleAsstOrderPayActivity : BaseCommonActivity() {
    companion object {
        /**
         * Stores the detail under the "data" extra key, which initData reads back with
         * getSerializableExtra.
         */
        fun actionStart(context: Context, data: RecycleAsstDetailData) {
            val intent = Intent(context, RecycleAsstOrderPayActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    private val TAG = "RecycleAsstOrderPayActivity"
    /**
     * Total price of the selected orders, both shown and sent to the pay dialog; seeded from
     * actualAmount in initData and rebuilt by compute.
     */
    private var tPrice = 0.0
    /**
     * Summed weight of the selected orders, kept to one decimal place by compute.
     */
    private var tWeight = 0.0
    /**
     * Ensures the WeChat "pay" bus observer is added at most once per activity instance, so
     * repeated attempts do not stack observers that would each open the result screen.
     */
    private var payObserved = false
    private var isWxPay: Boolean = false
    var adapter: RecycleAsstOrderPayDetailAdapter? = RecycleAsstOrderPayDetailAdapter(arrayListOf())
    override fun getLayoutID(): Int {
        return R.layout.activity_asst_order_pay
    }

    private val viewModel: RecycleAsstOrderListViewModel by viewModels()
    override fun initView() {
        loadingAnimation(viewModel)
        title_back.setOnClickListener { finish() }
        title_name.text = "支付订单"
    }

    val SDK_PAY_FLAG = 1
    val SDK_AUTH_FLAG = 2

    /**
     * Acts only while viewModel.dialog holds true; onGetPayPwdSuccess clears that flag, so a
     * LiveData value redelivered when the screen becomes active again does not reopen the password
     * prompts.
     */
    private val payPasswordObserver = Observer<DefaultResponse> {
        it?.let {
            if (viewModel.dialog.value == true) {
                onGetPayPwdSuccess(it)
            }
        }
    }

    /**
     * User info is requested first because confirmPay needs its balance and does nothing until it
     * has arrived.
     */
    override fun initData() {
        super.initData()
        viewModel.getUserInfo_2()
        var data = intent.getSerializableExtra("data") as RecycleAsstDetailData
        if (data != null) {
            recycler_view.layoutManager = LinearLayoutManager(this)
            recycler_view.adapter = adapter
            adapter?.setNewData(data.orderList)
            // Changes reported by the adapter trigger a full recompute; nothing happens when
            // orderList is null.
            adapter?.setUpDateListener(object : RecycleAsstOrderPayDetailAdapter.UpDateListener {
                override fun upDateTotalPrice() {
                    data.orderList?.let {
                        compute(data)
                    }
                }

            })

            // Tapping an item child flips its select flag in place, then compute refreshes the
            // totals before the list redraws.
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                val info = adapter.data[position] as RecycleAsstCategoryInfo
                info.select = !info.select
                compute(data)
                adapter.notifyDataSetChanged()
            }
            btnOrders.text = "去支付(${data.orderList?.size})"
            // Initial totals come from the server-side actualAmount and actualWeight, not from the
            // item selection; compute replaces them after the first selection change. A null field
            // makes the let yield null, leaving the text empty.
            totalPrice.text = data.actualAmount?.let {
                tPrice = changeF2y(it, true).toDouble()
                setTotalSpan("合计: ", this, changeF2y(it, true))
            }

            totalNumber.text = data.actualWeight?.let {
                setTotalNumberSpan("总重量:", this, data.actualWeight.toString())
            }


            // Builds a comma-separated list of selected serials; for example, selected serials A
            // and C give "A,C", and no selection gives an empty string.
            btnOrders.setOnClickListener {
                var serial: String = ""
                data.orderList!!.forEach {
                    if (it.select) {
                        serial = if (serial.isEmpty()) {
                            "" + it.serial
                        } else {
                            "$serial," + it.serial
                        }

                    }
                }

                // tPrice is passed as text and parsed back to a Float by confirmPay.
                confirmPay(serial, tPrice.toString())
            }
            // With no orders there is nothing to total, so the initial summary text is cleared and
            // the select-all icon shows unselected.
            data.orderList!!.let {
                if (it.isEmpty()){
                    ivSelect.setImageResource(R.mipmap.ic_order_unselect)
                    totalPrice.text = ""
                    totalNumber.text = ""

                }
            }
            ivSelect.setOnClickListener {
                allSelect(data)

            }

            tvAll.setOnClickListener {
                allSelect(data)

            }

        }
        // A refresh result counts as completion: order lists are notified through the
        // "recyclerAsstOrder" bus and this screen closes.
        viewModel.refresh.observe(this, Observer {
            showLongToast("修改成功")
            LiveDataBus.get().with("recyclerAsstOrder").postValue(true)
            finish()
        })


        viewModel.payPassword.observe(this, payPasswordObserver)
    }

    /**
     * Toggles the whole list: if every order is selected, all are cleared; otherwise all become
     * selected. For example, two of three selected leads to all three selected. An empty list
     * returns before compute, so the cleared summary stays as it is.
     */
    private fun allSelect(data: RecycleAsstDetailData) {
        if (data.orderList!!.isEmpty())
            return
        var isAllSelect = true
        data.orderList!!.forEach {
            if (!it.select) {
                isAllSelect = false
            }
        }
        data.orderList!!.forEach {
            it.select = !isAllSelect
        }
        compute(data)
    }

    /**
     * Recounts the selection from scratch on every call, so the totals never drift from the select
     * flags. Price adds each selected amount as a Double, while weight is summed through
     * BigDecimal and truncated after each addition.
     */
    private fun compute(data: RecycleAsstDetailData) {
        var isAll = true
        var isNoSelect = true
        var number = 0
        tPrice = 0.0
        tWeight = 0.0
        data.orderList!!.forEach {

            if (it.select) {
                number++
                it.amount?.let { amount ->
                    tPrice += amount.toDouble()
                }
                it.weight?.let { weight ->
                    tWeight = BigDecimal(tWeight).add(BigDecimal(weight)).toDouble()
                }
                // keep only one decimal place of the total weight
                var result= tWeight.toString().substring(0, tWeight.toString().indexOf(".") + 2)
                // For example, 2.35 gives "2.35"; the dot is at index 1, so substring(0, 3) keeps
                // "2.3".
                tWeight=result.toDouble()
                isNoSelect = false
            } else {
                isAll = false
            }

        }
        // Only a list with no unselected item shows the selected icon; partial or no selection in
        // a non-empty list shows the unselected one.
        if (isAll) {
            ivSelect.setImageResource(R.mipmap.ic_order_select)
        } else {
            if (isNoSelect) {
                ivSelect.setImageResource(R.mipmap.ic_order_unselect)

            } else {
                ivSelect.setImageResource(R.mipmap.ic_order_unselect)

            }
        }
        // The summed amounts pass once through changeF2y before display and payment, matching the
        // conversion applied to actualAmount in initData.
        tPrice=changeF2y(tPrice.toString(), true).toDouble()
        totalPrice.text = setTotalSpan("合计: ", this, tPrice.toString())
        totalNumber.text = setTotalNumberSpan("总重量:", this, tWeight.toString())

        btnOrders.text = "去支付($number)"
        // With nothing selected, the button turns grey and is disabled, so confirmPay cannot be
        // reached with an empty serial list from here.
        btnOrders?.setBackgroundResource(if (number == 0) {
            R.drawable.shape_recycle_item_radius4dp_bfbfbf

        } else {
            R.drawable.shape_recycle_item_radius4dp_145fc7
        })
        btnOrders?.isEnabled = number != 0
        adapter?.notifyDataSetChanged()


    }

    /**
     * Renders "<label><weight> 公斤", with the weight and the following space in the red 14 style.
     * With "总重量:" (4 chars) and "2.3", the span covers indexes 4 to 8.
     */
    private fun setTotalNumberSpan(totalDesc: String, context: Context, actualAmount: String): SpannableStringBuilder? {
        val span = SpannableStringBuilder()

        span.append("${totalDesc}${actualAmount} 公斤")
        try {
            // If the range is rejected, the exception is printed and the text is returned without
            // the style.
            span.setSpan(
                TextAppearanceSpan(context, R.style.style_text_14_red), totalDesc.length, "${totalDesc}${actualAmount} ".length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } catch (ex: StringIndexOutOfBoundsException) {
            ex.printStackTrace()
        }
        return span

    }

    /**
     * Renders "<label><amount> 元", with the amount styled large and primary and the unit small and
     * gray.
     */
    fun setTotalSpan(totalDesc: String, context: Context, actualAmount: String): SpannableStringBuilder {
        // Keeps at most two fraction digits and drops trailing zeros, so 12.50 shows as "12.5" and
        // 3.0 as "3".
        val df = DecimalFormat("##.##")
        val amount = df.format(actualAmount.toDouble())

        val span = SpannableStringBuilder()

        span.append("${totalDesc}${amount} 元")

        try {
            // With "合计: " (4 chars) and "12.5", the amount span covers indexes 4 to 9 and the unit
            // span covers 9 to 10.
            span.setSpan(
                TextAppearanceSpan(context, R.style.style_text_20_primary), totalDesc.length, "${totalDesc}${amount} ".length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            span.setSpan(
                TextAppearanceSpan(context, R.style.style_text_size12_gray), "${totalDesc}${amount} ".length, "${totalDesc}${amount} 元".length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } catch (ex: StringIndexOutOfBoundsException) {
            ex.printStackTrace()
        }
        return span

    }

    /**
     * Returns without showing any dialog while no user info has loaded. The listener value selects
     * the channel: 0 for WeChat, 1 for Alipay, 2 for balance.
     */
    private fun confirmPay(paySerial: String, money: String) {

        val balance = viewModel.userInfo.value?.getBalance() ?: return
        PayDialog(this)
            .setBalance(changeF2y(balance, true).toDouble()).setPayMoney(money.toFloat()).setStyle(1)
            .haveWXPay(true)
            .haveAliPay(true)
            .haveBalance(true)
            .setListener { view ->

                when (view) {

                    0 -> {
                        // 微信
                        viewModel.wxPay(paySerial) {
                            onWxPaySuccess(it)
                        }
                    }

                    1 -> {
                        // 支付宝
                        viewModel.aliPay(paySerial) {
                            onAliSuccess(it)
                        }


                    }

                    2 -> {
                        // 绿贝
                        viewModel.orderId = paySerial
                        // The serials are kept on the view model because the password step happens
                        // later, through payPasswordObserver and showPayDialog, which read them
                        // back as orderId.
                        viewModel.getPayPassword_2()
                    }
                }
            }.show()

    }

    var payPassDialog: PayPassDialog? = null

    /**
     * Resets the dialog flag first so this response is handled once. A pay_password of 0 leads to
     * PayPwdSettingActivity with the "details" entrance; any other value goes to the password
     * keypad.
     */
    private fun onGetPayPwdSuccess(data: DefaultResponse) {
        viewModel.setDialog(false)
        if (data.data.pay_password == 0) {
            CustomStyleDialog.defaultDialog(this, "未设置支付密码", "您尚未设置支付密码，请设置支付密码后再进行支付", "暂不设置", "前去设置", object :
                CustomStyleDialog.DialogOnClickCallBack {
                override fun rightOnClick() {
                    val intent = Intent(this@RecycleAsstOrderPayActivity, PayPwdSettingActivity::class.java)
                    intent.putExtra("Entrance", "details")
                    startActivity(intent)
                }

            })


        } else {
            //弹出密码框

            showPayDialog()

        }

    }

    /**
     * Each call builds a new PayPassDialog and keeps it in payPassDialog, so the success path,
     * onPayClose and goToResultActivity can dismiss it.
     */
    private fun showPayDialog() {


        payPassDialog = PayPassDialog(this, object : PayPassView.OnPayClickListener {
            override fun onPassFinish(pwd: String) {
                // The entered password is sent with the stored orderId to greenPay; a false result
                // clears the keypad so the password can be entered again.
                viewModel.greenPay(viewModel.orderId, pwd) {
                    if (it) {
                        // 支付成功
                        goToResultActivity()

                        payPassDialog?.dismiss()


                    } else {
                        //密码错误
                        payPassDialog?.payViewPass?.cleanAllTv()
                    }
                }
            }

            override fun onPayClose() {
                payPassDialog?.dismiss()
            }

            override fun onPayForget() {

            }
        })
    }

    /**
     * Turns the server's WeChat prepay fields into a PayReq and sends it through the app-wide
     * iwxapi; this call does not open the result screen, only the bus observer does.
     */
    fun onWxPaySuccess(data: WxPayResponse) {
        // Registers the result listener once, before the first request is sent, so the "pay" event
        // posted on return from WeChat is observed while this activity is alive.
        if (!payObserved) {
            payObserved = true
            LiveDataBus.get().with("pay", Boolean::class.java)
                .observe(this, Observer {
                    goToResultActivity()
                })
        }
        val req = PayReq()
        req.appId = data.data.wx_data.appid
        req.partnerId = data.data.wx_data.partnerid
        req.prepayId = data.data.wx_data.prepayid
        req.packageValue = data.data.wx_data.packageX
        req.nonceStr = data.data.wx_data.noncestr
        req.timeStamp = data.data.wx_data.timestamp
        req.sign = data.data.wx_data.sign
        isWxPay = true
        MainApplication.iwxapi.sendReq(req)
    }

    /**
     * Runs Alipay's PayTask on a new thread and hands the returned result map to mHandler as an
     * SDK_PAY_FLAG message; when data is null, nothing starts.
     */
    fun onAliSuccess(data: WxPayResponse) {
        if (data.data != null) {
            val payRunnable = Runnable {
                val aliPay = PayTask(this)
                val result = aliPay.payV2(data.data.url, true)
                Log.i("msp", result.toString())
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }

            // 必须异步调用
            val payThread = Thread(payRunnable)
            payThread.start()
        }

    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity; this lets result handling touch views and start activities.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // Only a resultStatus of exactly "9000" counts as paid; any other status shows
                    // the failure message and leaves this screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DtLog.showMessage(this@RecycleAsstOrderPayActivity, getString(R.string.pay_success))
                        goToResultActivity()
                    } else {
                        DtLog.showMessage(this@RecycleAsstOrderPayActivity, getString(R.string.pay_failed))
                    }
                }
                // The auth branch requires both resultStatus "9000" and resultCode "200", and in
                // either case it only shows an alert containing the result.
                SDK_AUTH_FLAG -> {
                    @Suppress("UNCHECKED_CAST") val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.getResultStatus()

                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        showAlert(this@RecycleAsstOrderPayActivity, this@RecycleAsstOrderPayActivity!!.getString(R.string.auth_success) + authResult)
                    } else {
                        showAlert(this@RecycleAsstOrderPayActivity, this@RecycleAsstOrderPayActivity!!.getString(R.string.auth_failed) + authResult)
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun showAlert(ctx: Context, info: String) {
        showAlert(ctx, info, null)
    }

    /**
     * onDismiss may be null; the single confirm button just closes the dialog.
     */
    private fun showAlert(ctx: Context, info: String, onDismiss: DialogInterface.OnDismissListener?) {
        AlertDialog.Builder(ctx)
            .setMessage(info)
            .setPositiveButton(R.string.confirm, null)
            .setOnDismissListener(onDismiss)
            .show()
    }

    /**
     * Closes any open password keypad before leaving, passes result "1" and order 1 as extras, and
     * marks the order list for refresh before finishing.
     */
    fun goToResultActivity() {
        payPassDialog?.dismiss()
        Intent(this@RecycleAsstOrderPayActivity, PayResultActivity::class.java).apply {
            putExtra("result", "1")
            putExtra("order", 1)

            startActivity(this)
            // The value is assigned directly rather than posted, so this must run on the main
            // thread, as it does on the handler and bus-observer paths.
            LiveDataBus.get().with("recyclerAsstOrder").value = true
            finish()
        }
    }
}
