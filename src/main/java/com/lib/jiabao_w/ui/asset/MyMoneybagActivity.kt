/*
 * Shows the wallet screen and links from it to recharge, billing records, withdrawal, bank cards
 * and payment-password settings. The screen displays the balance, total income, total expense, the
 * quick-pay switch and whether a payment password is set. initView sets the layout and creates the
 * presenter, and every later presenter call depends on that. onResume requests the balance and
 * loadData requests the quick-pay state. Results come back through the listener callbacks, which
 * write into the views, and failures appear as a toast.
 */
package com.lib.jiabao_w.ui.asset

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.MyBlanceResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.R
import com.lib.jiabao_w.base.activity.MutualBaseActivity
import com.lib.jiabao_w.listener.MyBlanceListener
import com.lib.jiabao_w.modules.bill.BillingRecordActivity
import com.lib.jiabao_w.modules.withdrawal.MoneyWithdrawalActivity
import com.lib.jiabao_w.presenter.MyBlancePresenter
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.ui.main.MyBankCardActivity
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity
import com.lib.jiabao_w.utils.ActivityJumpHelper
import com.lib.jiabao_w.widget.TitleBar
import com.suke.widget.SwitchButton
import kotlinx.android.synthetic.main.activity_my_green_money.*

/**
 * 绿色钱包 Activity
 */
class MyMoneybagActivity : MutualBaseActivity(), MyBlanceListener {

    // This is assigned in initView, so any use before then throws because the property is
    // lateinit.
    private lateinit var myBlancePresenter: MyBlancePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(activity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setContentView(R.layout.activity_my_green_money)
        // The presenter receives this activity as its listener, which is how its results reach the
        // onSuccess, onPaySuccess and basicFailure callbacks below.
        myBlancePresenter = MyBlancePresenter(this, Injection.provideUserRepository(this))
        title_bar.setTitleTextColor()

        title_bar.setRigntTextViewColor(ContextCompat.getColor(this@MyMoneybagActivity, R.color.white))
        title_bar.setRigntOnClickListener {
            // 跳转到充值页面
            startActivity(Intent(this@MyMoneybagActivity, RechargeActivity::class.java))
        }

        // The tip text is the fixed amount "5000" run through CurrencyTool.changeText, followed by
        // the 元 unit.
        unitTips.text = "${CurrencyTool.changeText("5000")}元"
        // User toggles send "1" for on and "0" for off. The switch is also set from presenter
        // results in onSuccess and onPaySuccess.
        switch_button.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                myBlancePresenter.setQuickPay(if (isChecked) "1" else "0")
            }
        })
        // This must run after setContentView, because the synthetic view references come from that
        // layout.
        onViewClicked()
    }

    override fun onResume() {
        super.onResume()
        // The balance is requested on every resume, so the totals are fetched again when the user
        // returns from recharge or withdrawal.
        myBlancePresenter.myBalance()
    }

    override fun loadData() {
        super.loadData()
        myBlancePresenter.getQuickPay()
    }

    fun onViewClicked() {
        ll_green_money_record.setOnClickListener { BillingRecordActivity.actionStart(this@MyMoneybagActivity) }
        //绿色钱包提现
        ll_green_money_withdraw.setOnClickListener {
            MoneyWithdrawalActivity.actionStart(this@MyMoneybagActivity, 1)
        }
        //我的银行卡
        ll_my_bank_card.setOnClickListener {
            ActivityJumpHelper.startActivity(this, MyBankCardActivity::class.java)
        }
        /**
         * 支付密码设置
         */
        ll_manage_psw_to_cash.setOnClickListener {
            startActivity(Intent(this, PayPwdSettingActivity::class.java)
                    .apply {
                        putExtra("Entrance", "details")
                    })
        }
    }

    override fun onSuccess(response: DefaultResponse) {
        // The switch is on only when quick_pay equals "1". Null data or any other value turns it
        // off.
        switch_button.isChecked = response.data?.quick_pay == "1"
    }

    override fun onPaySuccess(response: DefaultResponse) {
        switch_button.isChecked = response.data?.quick_pay == "1"
        // Only a pay_password of exactly 0 shows 未设置. When data is null the comparison null == 0
        // is false, so the screen shows 已设置.
        tvPayState.text = if (response.data?.pay_password == 0) "未设置" else "已设置"
    }

    override fun onSuccess(response: MyBlanceResponse) {
        // Each amount goes through CurrencyTool.changeF2y with true, and null data passes null.
        tv_balance.text = CurrencyTool.changeF2y(response.data?.balance, true)
        tv_income_of_all.text = CurrencyTool.changeF2y(response.data?.income, true)
        tv_expend_of_all.text = CurrencyTool.changeF2y(response.data?.expense, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This tells the presenter to unsubscribe when the screen is destroyed.
        myBlancePresenter?.unSubscribe()
    }

    override fun basicFailure(prompt: String) {
        // Failure prompts from the presenter are shown unchanged as a toast.
        ToastTools.showToast(prompt)
    }
}
