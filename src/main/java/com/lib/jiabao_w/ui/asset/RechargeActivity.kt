/*
 * Takes an amount and asks PayDialog for a platform. RechargePresenter then creates the order, and
 * the order is paid through WeChat or Alipay. The platform picked in the dialog is kept in a field
 * because rechargeSuccess needs it later to read the response the right way. A WeChat result
 * arrives through the LiveDataBus "pay" key and an Alipay result through payV2's return value.
 * Both successes end in paid().
 */
package com.lib.jiabao_w.ui.asset

import android.os.Bundle

import androidx.lifecycle.Observer

import cn.com.zenvifen.httpclient.network.model.ReChargeResponse
import cn.com.zenvifen.repository.Injection

import com.alipay.sdk.app.PayTask
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.alipay.PayResult
import com.lib.jiabao_w.base.activity.MutualBaseActivity
import com.lib.jiabao_w.listener.ReChargeListener
import com.lib.jiabao_w.presenter.RechargePresenter
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.widget.dialog.PayDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zhehe.common.util.SpEditor
import kotlinx.android.synthetic.main.activity_recharge.*

/**
 * 充值: tops up the green wallet with the amount typed, paid by WeChat or Alipay as picked in the
 * PayDialog.
 */
class RechargeActivity : MutualBaseActivity(), ReChargeListener {

    private lateinit var rechargePresenter: RechargePresenter
    // Empty until the dialog picks a platform; after that it is "WxPay" or "AliPay", and the same
    // string is sent to the server.
    private var platform = ""

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        rechargePresenter = RechargePresenter(this, Injection.provideUserRepository(this))
        title_bar.setBackOnClickListener { finish() }
        btn_confirm.setOnClickListener {
            // toFloatOrNull gives null for blank or non-numeric text, so "", "abc" and "0" all end
            // at the toast.
            val amount = et_money.text.toString().trim().toFloatOrNull()
            if (amount == null || amount <= 0f) {
                ToastTools.showToast("请输入充值金额")
                return@setOnClickListener
            }
            PayDialog(this)
                    .setPayMoney(amount)
                    .setStyle(1)
                    .haveWXPay(true)
                    .haveAliPay(true)
                    .setListener { type ->
                        // 0：微信，1：支付宝
                        platform = if (type == 0) "WxPay" else "AliPay"
                        // The amount is sent as the trimmed text, not the parsed Float, so "10.50"
                        // goes out exactly as typed.
                        rechargePresenter.recharge(SpEditor.getInstance(this).loadStringInfo("ID"),
                                et_money.text.toString().trim(), platform)
                    }
                    .show()
        }
    }

    /** The recharge order is made: pays it on the chosen platform, and says what the payment reports. */
    override fun rechargeSuccess(response: ReChargeResponse) {
        val pay = response.data ?: return
        if (platform == "WxPay") {
            // The observer is bound to this activity's lifecycle, and only a true value counts as
            // paid.
            LiveDataBus.get().with("pay", Boolean::class.java).observe(this, Observer { done -> if (done == true) paid() })
            val req = PayReq()
            req.appId = pay.wx_data.appid
            req.partnerId = pay.wx_data.partnerid
            req.prepayId = pay.wx_data.prepayid
            req.packageValue = pay.wx_data.packageX
            req.nonceStr = pay.wx_data.noncestr
            req.timeStamp = pay.wx_data.timestamp
            req.sign = pay.wx_data.sign
            // A false return from sendReq is reported as a failure at once.
            if (!MainApplication.iwxapi.sendReq(req)) ToastTools.showToast(getString(R.string.pay_failed))
        } else {
            // payV2 blocks until Alipay returns, so it runs off the main thread.
            Thread {
                val result = PayResult(PayTask(this).payV2(pay.url, true))
                // Only Alipay status "9000" counts as paid; any other status shows the failure
                // toast, back on the main thread.
                runOnUiThread { if (result.resultStatus == "9000") paid() else ToastTools.showToast(getString(R.string.pay_failed)) }
            }.start()
        }
    }

    // The shared end of both payment paths.
    private fun paid() {
        ToastTools.showToast("充值成功")
        finish()
    }

    override fun basicFailure(prompt: String) {
        ToastTools.showToast(prompt)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's subscriptions when the screen is destroyed.
        rechargePresenter.unSubscribe()
    }
}
