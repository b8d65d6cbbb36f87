package com.lib.jiabao_w.ui.asset

import android.os.Bundle

import cn.com.zenvifen.httpclient.network.model.ReChargeResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.R
import com.lib.jiabao_w.base.activity.MutualBaseActivity
import com.lib.jiabao_w.listener.ReChargeListener
import com.lib.jiabao_w.presenter.RechargePresenter
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.widget.dialog.PayDialog
import com.zhehe.common.util.SpEditor
import kotlinx.android.synthetic.main.activity_recharge.*

/**
 * 充值: tops up the green wallet with the amount typed, paid by WeChat or Alipay as picked in the
 * PayDialog.
 */
class RechargeActivity : MutualBaseActivity(), ReChargeListener {

    private lateinit var rechargePresenter: RechargePresenter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        rechargePresenter = RechargePresenter(this, Injection.provideUserRepository(this))
        title_bar.setBackOnClickListener { finish() }
        btn_confirm.setOnClickListener {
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
                        rechargePresenter.recharge(SpEditor.getInstance(this).loadStringInfo("ID"),
                                et_money.text.toString().trim(), if (type == 0) "WxPay" else "AliPay")
                    }
                    .show()
        }
    }

    override fun rechargeSuccess(response: ReChargeResponse) {
        ToastTools.showToast("充值成功")
        finish()
    }

    override fun basicFailure(prompt: String) {
        ToastTools.showToast(prompt)
    }

    override fun onDestroy() {
        super.onDestroy()
        rechargePresenter.unSubscribe()
    }
}
