/*
 * Runs a withdrawal screen in two modes chosen by navArgs.type. Type 1 takes its limits from
 * CurrencyTool and shows income and expense. Any other value uses fixed limits of 99, 5000 and
 * 2000 and a payout switch row. Balance and bound accounts are fetched from the shared
 * WithdrawalViewModel on resume and on reconnect, and the observers in initData fill the views,
 * mWithdrawalAccountMap and the default platform. EtTextWatch cuts the amount to two decimals and
 * enables the button by balance, minimum and per-platform maximum. Withdraw validates, queries
 * pay-password status and opens the password dialog, whose input calls withdraw; the reply opens
 * CommonResultActivity.
 */
package com.lib.jiabao_w.modules.withdrawal

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.WithDrawTypeListResponse
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.alipay.sdk.app.AuthTask
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.alipay.AuthResult
import com.lib.jiabao_w.modules.CommonResultActivity
import com.lib.jiabao_w.modules.bill.BillingRecordActivity
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.tool.EdittextTool
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.viewmodels.WithdrawalViewModel
import com.lzj.pass.dialog.PayPassDialog
import com.lzj.pass.dialog.PayPassView
import com.suke.widget.SwitchButton
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zhehe.common.util.Md5Util
import java.text.DecimalFormat
import java.util.HashMap
import unnamed.showLongToast
import unnamed.showToast

/*
 提现类型
 */
const val ALI_WITHDRAW_PLATFORM = "1" //支付宝
/**
 * "1" and "2" are also the keys of mWithdrawalAccountMap and the values held in withdrawLabel. The
 * code below compares against these literals directly rather than through the constants.
 */
const val WX_WITHDRAW_PLATFORM = "2" //微信

/**
 * 支付宝 sdk flag
 */
const val SDK_AUTH_FLAG = 3

/**
 * The mode is fixed by navArgs.type. The texts, visibilities and limit fields set in initView are
 * what the amount watcher and withdraw read later.
 */
class MoneyWithdrawalFragment : BaseCommonFragment() {

    /**
     * Shared accumulator for countStr's recursion. countStr only adds to it, so it must be set to
     * 0 before each call.
     */
    private var counter = 0//记录“.”出现的次数
    /**
     * These limits are compared with the typed amount as a Double. Type 1 fills them from
     * CurrencyTool.changeText, and every other type uses 99, 5000 and 2000.
     */
    private var minWithAmount = 0.0
    private var maxWxWithAmount = 0.0
    private var maxAliWithAmount = 0.0
    /**
     * True once an account is chosen, either by default from the account list or by tapping a
     * checkbox. The withdraw button stops while it is false, and the watcher copies it into the
     * button's enabled state.
     */
    private var selectAccount: Boolean = false
    /**
     * Set when the account list first yields a default platform. Nothing here resets it, so later
     * refreshes keep that first default.
     */
    private var default_: Boolean = false
    /**
     * When true, the next switch change is swallowed: the flag is cleared and
     * viewModel.openWithdraw is not called.
     */
    private var openWithdraw = false
    /**
     * Holds the watcher's last verdict on the amount. The platform rows copy it into the withdraw
     * button when the user switches platform.
     */
    private var isWithdraw = false
    private var withdrawLabel: String? = null//提现方式 1-支付宝 2-微信
    private val navArgs: MoneyWithdrawalFragmentArgs by navArgs()
    private val viewModel by activityViewModels<WithdrawalViewModel>()
    /**
     * Holds the bound account for each platform code from the account lists; withdraw takes the
     * account id from here. Entries are replaced per key, and an empty list does not clear them.
     */
    private val mWithdrawalAccountMap =
        HashMap<String, WithDrawTypeListResponse.DataBean.ListBean>()
    /**
     * Holds the balance text as displayed. The watcher parses it, and empty or unparseable text
     * counts as 0.0.
     */
    private var balance = ""
    private var payPassDialog: PayPassDialog? = null

    /**
     * Receives the Alipay auth result posted by the worker thread in the aliBind observer, as
     * message what 3 (the same value as SDK_AUTH_FLAG). Because of this, the toast and
     * viewModel.aliAuth run on the handler's looper thread instead of the worker.
     */
    @SuppressLint("HandlerLeak")
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                3 -> {
                    // The message object is the map returned by AuthTask.authV2; the cast is
                    // unchecked.
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    Log.e("kkgggg", Gson().toJson(authResult))
                    if (TextUtils.equals(authResult.resultStatus, "9000") && TextUtils.equals(
                            authResult.resultCode,
                            "200"
                        )
                    ) {
                        // 判断resultStatus 为9000且result_code为200
                        showToast("授权成功")
                        // On success the whole AuthResult is serialized to JSON for
                        // viewModel.aliAuth, whose observer shows the bound toast.
                        viewModel.aliAuth(Gson().toJson(authResult))
                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败")
                    }
                }
            }
        }
    }

    /**
     * Makes the same two requests as onResume when the network comes back; the results arrive
     * through the observers in initData.
     */
    override fun onConnected(type: NetworkUtils.NetworkType) {
        super.onConnected(type)
        viewModel.getMyBalance()
        viewModel.getWithdrawAccount()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        loadingAnimation(viewModel)
        BarUtils.setStatusBarLightMode(requireActivity(), false)
        fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount)
            .addTextChangedListener(EtTextWatch())
        // Mode 1 reads the minimum as CurrencyTool.changeText("9999"), and the watcher adds 0.99
        // to it. The payout switch row is hidden in this mode.
        if (navArgs.type == 1) {
            // Only digits and dots can be typed. Several dots are still possible, and the watcher
            // removes the extra ones.
            fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount).keyListener =
                DigitsKeyListener.getInstance(".0123456789")
            fragmentView.findViewById<TextView>(R.id.title).text = "提现"
            fragmentView.findViewById<TextView>(R.id.tv_green_money_record).text = "交易记录"
            fragmentView.findViewById<TextView>(R.id.moneyTips).text = "(元）"
            minWithAmount = CurrencyTool.changeText("9999").toDouble()
            val maxWithAmount = CurrencyTool.changeText("500000")
            val maxWxAmount = CurrencyTool.changeText("200000")
            maxAliWithAmount = maxWithAmount.toDouble()
            maxWxWithAmount = maxWxAmount.toDouble()
            fragmentView.findViewById<TextView>(R.id.textView).text = "单笔提现最多${maxWithAmount}元"
            fragmentView.findViewById<TextView>(R.id.textView1).text =
                "单笔提现最多${maxWxAmount}元"
            fragmentView.findViewById<View>(R.id.line).visibility = View.GONE
            fragmentView.findViewById<LinearLayout>(R.id.llSelectWithdraw).visibility = View.GONE


        } else {
            fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount).keyListener =
                DigitsKeyListener.getInstance(".0123456789")
            // Any type other than 1, including -1 from a missing activity extra, lands here.
            minWithAmount = 99.0
            maxAliWithAmount = 5000.0
            maxWxWithAmount = 2000.0
            fragmentView.findViewById<TextView>(R.id.title).text = "提现"
            fragmentView.findViewById<TextView>(R.id.tv_green_money_record).text = "交易记录"
            fragmentView.findViewById<LinearLayout>(R.id.linear_pass).visibility = View.GONE
            fragmentView.findViewById<TextView>(R.id.moneyTips).visibility = View.GONE
            fragmentView.findViewById<TextView>(R.id.tvWithDesc)
                .setCompoundDrawables(null, null, null, null)
            fragmentView.findViewById<TextView>(R.id.tvWithDesc).text = "提现金额"
            fragmentView.findViewById<ImageView>(R.id.ivBg)
                .setImageResource(R.mipmap.ic_money_withdraw_bg)
            fragmentView.findViewById<TextView>(R.id.label_balance).text = "余额(元)"
            fragmentView.findViewById<ImageView>(R.id.ivMoneyUnit).visibility = View.VISIBLE
            fragmentView.findViewById<TextView>(R.id.textView).text = "单笔提现最多5千元"
            fragmentView.findViewById<TextView>(R.id.textView1).text = "单笔提现最多2千元"
            fragmentView.findViewById<View>(R.id.line).visibility = View.VISIBLE
            fragmentView.findViewById<LinearLayout>(R.id.llSelectWithdraw).visibility = View.VISIBLE
            fragmentView.findViewById<SwitchButton>(R.id.switch_withdraw)
                .setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                        // openWithdraw lets one programmatic change pass without a server call;
                        // every other toggle calls viewModel.openWithdraw().
                        if (openWithdraw) {
                            openWithdraw = false
                            return
                        }
                        viewModel.openWithdraw()
                    }
                })
        }

    }

    /**
     * Runs on every return to the screen, such as after PayPwdSettingActivity. This refreshes the
     * balance and the bound accounts.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getMyBalance()
        viewModel.getWithdrawAccount()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {

        //获取余额
        viewModel.balance.observe(viewLifecycleOwner, Observer {
            try {
                if (it != null) {
                    // Mode 1 also shows income and expense and keeps CurrencyTool.changeF2y of the
                    // balance. Other modes divide the balance by 100 and format it with "##.##",
                    // so 12345 shows as "123.45" and 10000 as "100". The result is stored for the
                    // watcher and shown in tv_balance, which the withdraw button also parses.
                    balance = if (navArgs.type == 1) {
                        requireView().findViewById<TextView>(R.id.tv_income_of_all).text =
                            CurrencyTool.changeF2y(it.data?.income, true)
                        requireView().findViewById<TextView>(R.id.tv_expend_of_all).text =
                            CurrencyTool.changeF2y(it.data?.expense, true)
                        CurrencyTool.changeF2y(it.data!!.balance, true)
                    } else {
                        val balance: String
                        // is_bank "1" shows the payout switch row and sets the switch from
                        // open_withdrawal; any other value hides the row.
                        if (it.data?.is_bank == "1") {
                            fragmentView.findViewById<LinearLayout>(R.id.llSelectWithdraw).visibility =
                                View.VISIBLE
                            fragmentView.findViewById<View>(R.id.line).visibility = View.VISIBLE
                            fragmentView.findViewById<SwitchButton>(R.id.switch_withdraw).isChecked =
                                it.data!!.open_withdrawal == "1"
                            openWithdraw = if (it.data!!.open_withdrawal == "1") {
                                !fragmentView.findViewById<SwitchButton>(R.id.switch_withdraw).isChecked
                            } else {
                                fragmentView.findViewById<SwitchButton>(R.id.switch_withdraw).isChecked
                            }

                        } else {
                            fragmentView.findViewById<LinearLayout>(R.id.llSelectWithdraw).visibility =
                                View.GONE
                            fragmentView.findViewById<View>(R.id.line).visibility = View.GONE
                        }
                        balance = DecimalFormat("##.##").format(it.data!!.balance.toDouble() / 100)
                        balance
                    }
                    fragmentView.findViewById<TextView>(R.id.tv_balance).text = balance
                }
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        })
        //获取支付账号信息
        viewModel.accountInfoList.observe(viewLifecycleOwner, Observer {
            // An empty list only resets both labels to unbound; the map and the current default
            // stay as they were.
            if (it != null) {
                if (it.list.size == 0) {
                    requireView().findViewById<TextView>(R.id.tv_ali_bind).text = "未绑定"
                    requireView().findViewById<TextView>(R.id.tv_wx_bind).text = "未绑定"
                } else {
                    it.list.forEach { item ->
                        when (item.platform) {
                            "1" -> {
                                mWithdrawalAccountMap["1"] = item
                                // withdrawLabel becomes "1" only when Alipay is made the default,
                                // so an existing choice is kept.
                                requireView().findViewById<TextView>(R.id.tv_ali_bind).text =
                                    "已绑定"
                                if (!default_) {
                                    default_ = true
                                    withdrawLabel = "1"
                                    requireView().findViewById<CheckBox>(R.id.ali_cb).isChecked =
                                        default_
                                }
                            }
                            "2" -> {
                                mWithdrawalAccountMap["2"] = item
                                requireView().findViewById<TextView>(R.id.tv_wx_bind).text =
                                    "已绑定"
                            }
                        }
                    }
                    // If there is no default after the loop and exactly one account is bound, that
                    // account is WeChat. An Alipay entry would already have set default_.
                    if (!default_ && mWithdrawalAccountMap.size == 1) {
                        default_ = true
                        withdrawLabel = "2"
                        requireView().findViewById<CheckBox>(R.id.wx_cb).isChecked = default_
                    }
                    // Because selectAccount follows default_, a withdrawal can go ahead without
                    // tapping a row once a default exists.
                    selectAccount = default_
                }

            }
        })


        // Both of these results are handled only while viewModel.dialog is true. Each handler sets
        // it false first, so the same LiveData value delivered again is ignored until the flag is
        // true again.
        viewModel.payPassword.observe(viewLifecycleOwner, Observer {
            if (it != null && viewModel.dialog.value == true) {
                onGetPayPwdSuccess(it)
            }
        })


        viewModel.normalResponse.observe(viewLifecycleOwner, Observer {
            if (it != null && viewModel.dialog.value == true) {
                withDrawSuccess(it.code, it.msg)
            }
        })

        viewModel.aliBind.observe(viewLifecycleOwner, Observer {
            Log.e("kkkdddd", "--->" + it!!.data.paramsStr)
            // paramsStr is passed unchanged to AuthTask.authV2 on a new thread. The returned map
            // is posted to mHandler as what 3.
            val authInfo = it.data.paramsStr
            val thread: Thread =
                Thread(Runnable {
                    val authTask = AuthTask(requireActivity())
                    val res: Map<String, String> = authTask.authV2(authInfo, true)
                    val msg = Message()
                    msg.what = 3
                    msg.obj = res
                    mHandler.sendMessage(msg)
                })
            //启动线程
            thread.start();

        })
        // Any value from aliAuth counts as a successful bind here.
        viewModel.aliAuth.observe(viewLifecycleOwner, Observer {
            showToast("绑定成功")
        })
    }

    /**
     * A pay_password of 0 means no password is set, so a dialog offers PayPwdSettingActivity with
     * Entrance "details". Any other value goes on to the password dialog.
     */
    private fun onGetPayPwdSuccess(it: DefaultResponse) {
        viewModel.setDialog(false)
        if (it.data!!.pay_password == 0) {
            CustomStyleDialog.defaultDialog(
                context,
                "未设置支付密码",
                "您尚未设置支付密码，请设置支付密码后再进行支付",
                "暂不设置", "前去设置",
                object : CustomStyleDialog.DialogOnClickCallBack {

                    override fun rightOnClick() {
                        val intent = Intent(context, PayPwdSettingActivity::class.java)
                        intent.putExtra("Entrance", "details")
                        startActivity(intent)
                    }
                })

        } else {
            showPayDialog()
        }
    }

    /**
     * The plain password from the dialog goes to withdraw. The instance is kept so that onPayClose
     * and withDrawSuccess can dismiss it.
     */
    private fun showPayDialog() {
        payPassDialog = PayPassDialog(context, object : PayPassView.OnPayClickListener {
            override fun onPassFinish(passContent: String) {
                withdraw(passContent)
            }

            override fun onPayClose() {
                payPassDialog?.dismiss()
            }

            override fun onPayForget() {
            }

        })

    }

    /**
     * Code 0 picks the success icon and texts; any other code uses the server msg as the
     * description. A msg containing "10000" is replaced by the fixed minimum-amount text whatever
     * the code. navArgs.type is passed on to the result screen.
     */
    private fun withDrawSuccess(code: Int, msg: String) {
        viewModel.setDialog(false)
        payPassDialog?.dismiss()
        val title = resources.getString(R.string.withdraw_result_title)
        val icon: Int
        val btnDesc: String
        val desc: String
        if (code == 0) {
            icon = R.mipmap.ic_withdraw_result_success
            btnDesc = resources.getString(R.string.withdraw_result_btn_desc)
            desc = resources.getString(R.string.withdraw_result_desc_success)
        } else {
            icon = R.mipmap.ic_withdraw_result_fail
            btnDesc = resources.getString(R.string.withdraw_result_btn_desc_fail)
            desc = msg
        }
        var errorMsg = desc
        if (msg.contains("10000"))
            errorMsg = "最低提现为100元"
        CommonResultActivity.actionStart(requireContext(), title, icon, errorMsg, btnDesc, navArgs.type)
    }

    /**
     * Bound state is read back from each row's label text, which the account observer sets. Every
     * handler below compares against that literal.
     */
    override fun onViewClick() {
        super.onViewClick()
        fragmentView.findViewById<TextView>(R.id.tv_green_money_record).setOnClickListener {
            BillingRecordActivity.actionStart(requireContext())
        }
        // A bound WeChat row only shows a notice; an unbound one starts the WeChat authorization.
        fragmentView.findViewById<TextView>(R.id.tv_wx_bind).setOnClickListener {
            if (fragmentView.findViewById<TextView>(R.id.tv_wx_bind).text.toString() == "已绑定") {
                showLongToast("微信已绑定，如要换绑请联系工作人员。")
            } else wxLogin()

        }
        fragmentView.findViewById<TextView>(R.id.tv_ali_bind).setOnClickListener {
            if (fragmentView.findViewById<TextView>(R.id.tv_ali_bind).text.toString() == "已绑定") {
                showLongToast("支付宝已绑定，如要换绑请联系工作人员。")
            } else {
                aliPayAddAndUpdate()
            }
        }
        fragmentView.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireActivity().finish()
        }

        // The checkbox's own toggle is overridden. When bound, it forces WeChat on and Alipay off
        // and sets the WeChat tip. When unbound, it forces the box off and starts binding.
        fragmentView.findViewById<CheckBox>(R.id.wx_cb).setOnClickListener {
            if (fragmentView.findViewById<TextView>(R.id.tv_wx_bind).text.toString() == "已绑定") {
                fragmentView.findViewById<TextView>(R.id.tv_withdraw_tips).text =
                    "微信单笔最多可提现${CurrencyTool.changeText()}元"
                selectAccount = true
                withdrawLabel = "2"
                fragmentView.findViewById<CheckBox>(R.id.wx_cb).isChecked = true
                fragmentView.findViewById<CheckBox>(R.id.ali_cb).isChecked = false
                fragmentView.findViewById<TextView>(R.id.tv_withdrawal).isEnabled = isWithdraw

            } else {
                fragmentView.findViewById<CheckBox>(R.id.wx_cb).isChecked = false
                wxLogin()
            }

        }
        // Unlike the checkbox handler, this one changes the label and the boxes but leaves
        // selectAccount and the tip text as they are.
        fragmentView.findViewById<ConstraintLayout>(R.id.cl_wx_pay).setOnClickListener {
            if (fragmentView.findViewById<TextView>(R.id.tv_wx_bind).text.toString() == "已绑定") {
                fragmentView.findViewById<CheckBox>(R.id.wx_cb).isChecked = true
                fragmentView.findViewById<CheckBox>(R.id.ali_cb).isChecked = false
                withdrawLabel = "2"
                fragmentView.findViewById<TextView>(R.id.tv_withdrawal).isEnabled = isWithdraw
            } else wxLogin()
        }


        // This is the Alipay mirror of the WeChat checkbox handler, without the tip text.
        fragmentView.findViewById<CheckBox>(R.id.ali_cb).setOnClickListener {
            if (fragmentView.findViewById<TextView>(R.id.tv_ali_bind).text.toString() == "已绑定") {
                selectAccount = true
                withdrawLabel = "1"
                fragmentView.findViewById<TextView>(R.id.tv_withdrawal). isEnabled=isWithdraw
                fragmentView.findViewById<CheckBox>(R.id.ali_cb).isChecked = true
                fragmentView.findViewById<CheckBox>(R.id.wx_cb).isChecked = false
            }else{
                fragmentView.findViewById<CheckBox>(R.id.ali_cb).isChecked = false
                aliPayAddAndUpdate()
            }
        }
        fragmentView.findViewById<ConstraintLayout>(R.id.cl_ali_pay).setOnClickListener {
            if (fragmentView.findViewById<TextView>(R.id.tv_ali_bind).text.toString() == "已绑定") {
                fragmentView.findViewById<CheckBox>(R.id.ali_cb).isChecked = true
                fragmentView.findViewById<CheckBox>(R.id.wx_cb).isChecked = false
                withdrawLabel = "1"
                fragmentView.findViewById<TextView>(R.id.tv_withdrawal). isEnabled=isWithdraw
            } else aliPayAddAndUpdate()
        }

        // The checks run in order: the amount is not empty, an account is chosen, and the amount
        // is not above the parsed tv_balance text. Passing them all starts the pay-password query,
        // whose reply reaches onGetPayPwdSuccess through the payPassword observer.
        fragmentView.findViewById<TextView>(R.id.tv_withdrawal).setOnClickListener {
            //请求验证
            if (fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount).text.toString()
                    .isEmpty()
            ) {
                ToastTools.showToast("请输入需要提现的金额")
                return@setOnClickListener
            } else if (!selectAccount) {
                ToastTools.showToast("请选择提现方式")
                return@setOnClickListener
            } else if (fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount).text.toString()
                    .toDouble() > fragmentView.findViewById<TextView>(R.id.tv_balance).text.toString()
                    .trim().toDouble()
            ) {
                ToastTools.showToast("输入金额超出余额")
                return@setOnClickListener
            }
            viewModel.getPayPassword_2()
        }

    }

    /**
     * Each call registers a bind_wx_login observer on the activity before the install check. The
     * SendAuth code it later receives goes to getWxInfo. The request asks for the snsapi_userinfo
     * scope with a fixed state.
     */
    private fun wxLogin() {
        LiveDataBus.get().with("bind_wx_login", SendAuth.Resp::class.java)
            .observe(requireActivity(), {
                viewModel.getWxInfo(it.code)
            })
        if (!MainApplication.iwxapi.isWXAppInstalled) {
            showLongToast("您还未安装微信客户端")
            return
        }
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "allavik_wx_bind"
        }
        MainApplication.iwxapi.sendReq(req)
    }

    /**
     * Starts the Alipay bind. The aliBind observer then runs AuthTask with the returned
     * parameters.
     */
    private fun aliPayAddAndUpdate() {
        viewModel.aliBind()
    }

    /**
     * If withdrawLabel is empty, the checked box decides the platform; the label must end non-null
     * for the !! below. account_id is null when the map has no entry for that label.
     */
    private fun withdraw(psw: String) {
        val amount = requireView().findViewById<EditText>(R.id.et_withdrawals_amount).text.toString().trim()
        withdrawLabel = if (withdrawLabel.isNullOrEmpty()){
            if (requireView().findViewById<CheckBox>(R.id.ali_cb).isChecked) { "1"}
            else if (requireView().findViewById<CheckBox>(R.id.wx_cb).isChecked){ "2" }else withdrawLabel
        }else
            withdrawLabel
        val account_id: String? = mWithdrawalAccountMap[withdrawLabel!!]?.id
        if (navArgs.type != 1) {
            // Other modes send the amount times 100, rounded, as a Double string: "150.5" gives
            // 15050 and then "15050.0". Mode 1 converts through CurrencyTool.changeY2F instead.
            // Both send the Md5Util hash of the password.
            val am = Math.round(amount.toDouble() * 100).toDouble().toString()
            viewModel.withDraw(withdrawLabel!!, account_id, am, Md5Util.MD5(psw))
        } else {

            viewModel.withDraw(withdrawLabel!!, account_id, CurrencyTool.changeY2F(amount), Md5Util.MD5(psw))
        }
    }

    /**
     * Counts matches of str2 by recursing on the text after each match and incrementing the
     * counter field. The inner return values are ignored, so the result is right only when counter
     * starts at 0: "1.2.3" with "." gives 2.
     */
    private fun countStr(str1: String, str2: String): Int {
        // 遍历查找
        if (str1.indexOf(str2) == -1)
            return 0
        else if (str1.indexOf(str2) != -1) {
            counter++
            countStr(str1.substring(str1.indexOf(str2) + str2.length), str2)
            return counter
        }
        return 0
    }

    /**
     * All the work is in onTextChanged. Each setText here re-enters onTextChanged with the new
     * text before the current call continues.
     */
    inner class EtTextWatch : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            var editable: CharSequence = s
            // The field uses 18sp while empty and 30sp once it has text.
            fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount).textSize =
                if (s.toString().isEmpty()) 18f else 30f
            if (s.toString().contains(".")) {
                // More than two digits after the first dot are cut to two. For "12.345" the dot is
                // at 2 and the length is 6, so 6-1-2=3 and the text becomes subSequence(0,5),
                // which is "12.34".
                if (s.length - 1 - s.toString().indexOf(".") > 2) {

                    //字符串截取到小数点后两位
                    editable = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                    fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount)
                        .setText(editable) //保留两位
                    fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount)
                        .setSelection(editable.length) //将光标移到最后
                } else {
                    // 控制输入
                    counter = 0
                    // The end index reduces to s.length - 1, so a second dot removes the last
                    // typed character: "1.2." becomes "1.2".
                    if (countStr(s.toString(), ".") > 1) {
                        //字符串截取到最后一个小数点之前
                        editable = s.toString().subSequence(0, s.toString().indexOf(".") + (s.length - 1 - s.toString().indexOf(".")))
                        fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount).setText(editable)
                        fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount).setSelection(editable.length) //将光标移到最后
                    }
                }
            }
            // Trims characters up to ' ' from both ends by hand: with allShowTips 0, st moves
            // forward, and with 1, len moves back. Empty text skips the loop and gives "". A
            // trimmed text of exactly "." becomes "0.".
            editText@ run {
                var len = editable.toString().length - 1
                var st = 0
                var bl: Boolean
                var val1 = editable.toString()
                var allShowTips = 0
                while (true) {
                    if (st > len) break
                    val ch1 = if (allShowTips == 0) val1[st] else val1[len]
                    bl = ch1 <= ' '
                    if (allShowTips == 0) {
                        if (!bl) allShowTips = 1 else st++
                    } else {
                        if (!bl) break else len--
                    }
                }
                var ts = val1.subSequence(st, len + 1).toString()
                if (ts.substring(0) == ".") {
                    editable = "0."
                    fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount)
                        .setText(editable)
                    fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount)
                        .setSelection(editable.length)
                }
            }


            // Until a balance has arrived this is 0.0, so any positive amount is reported as over
            // the balance.
            val balance = balance.trim().toDoubleOrNull() ?: 0.0// 拿到账户余额

            // The branches are tried in order and only the first match acts. With the fixed limits
            // and no platform chosen: 50 hits the minimum branch, and 150 sets the button to
            // selectAccount. 3000 matches no branch, so isWithdraw and the button keep their
            // previous state.
            if (EdittextTool.isInputValid(requireView().findViewById<EditText>(R.id.et_withdrawals_amount)))
            {
                val inputAmount = editable.toString().toDouble() //输入金额

                if (inputAmount > balance) { // 输入余额大于账户余额不执行操作
                    isWithdraw = false
                    requireView().findViewById<TextView>(R.id.tv_withdrawal).isEnabled = false
                    requireView().findViewById<TextView>(R.id.tv_with_draw_all).text = "输入金额超出余额"
                    requireView().findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.VISIBLE
                } else  if (inputAmount >= 0.0 && inputAmount <= minWithAmount+0.99) { // 输入余额小于最低限额 （输入大于0，小于最低限额，不能提现）
                    // The upper bound minWithAmount + 0.99 covers two-decimal amounts just above
                    // the minimum. With a minimum of 99, 99.99 is refused and 100 is the first
                    // amount that passes; 0 lands here too.
                    isWithdraw = false
                    fragmentView.findViewById<TextView>(R.id.tv_withdrawal ).isEnabled = false
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).text =
                        if (navArgs.type == 1) "最低可提现${CurrencyTool.changeText("10000")}元"
                        else "最低可提现1百元"
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.VISIBLE

                }else if (withdrawLabel.isNullOrEmpty()&&(inputAmount >= (minWithAmount+1.0) && inputAmount <= maxWxWithAmount)) { // 未选提现方式，在微信单笔额度内
                    // With no platform chosen, the WeChat maximum is checked; under the fixed
                    // limits it is the lower one (2000 against 5000).
                    isWithdraw = true
                    fragmentView.findViewById<TextView>(R.id.tv_withdrawal).isEnabled = selectAccount
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.GONE

                } else if (inputAmount > maxAliWithAmount && withdrawLabel.isNullOrEmpty()) { // 未选提现方式，超出支付宝单笔额度
                    isWithdraw = false
                    fragmentView.findViewById<TextView>(R.id.tv_withdrawal).isEnabled = false
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).text =
                        if (navArgs.type == 1) "单笔提现不得超过${CurrencyTool.changeText("500000")}元"
                        else "单笔提现不得超过5千元"
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.VISIBLE


                } else if (withdrawLabel=="1"&&(inputAmount >= minWithAmount && inputAmount <= maxAliWithAmount)) { // 支付宝，在单笔额度内
                    // Once Alipay is chosen, the lower check is >= minWithAmount. Amounts up to
                    // minWithAmount + 0.99 were already caught above.
                    isWithdraw = true
                    fragmentView.findViewById<TextView>(R.id.tv_withdrawal).isEnabled = selectAccount
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.GONE
                } else if (inputAmount > maxAliWithAmount&&withdrawLabel=="1") { // 支付宝，超出单笔额度
                    isWithdraw = false
                    fragmentView.findViewById<TextView>(R.id.tv_withdrawal).isEnabled = false
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).text =
                        if (navArgs.type == 1) "单笔提现不得超过${CurrencyTool.changeText("200000")}元"
                        else "单笔提现不得超过2千元"
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.VISIBLE

                }else if (withdrawLabel=="2"&&(inputAmount >= minWithAmount && inputAmount <= maxWxWithAmount)) { // 微信，在单笔额度内
                    isWithdraw = true
                    fragmentView.findViewById<TextView>(R.id.tv_withdrawal).isEnabled = selectAccount
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.GONE
                }else if (inputAmount > maxWxWithAmount&&withdrawLabel=="2") { // 微信，超出单笔额度
                    isWithdraw = false
                    fragmentView.findViewById<TextView>(R.id.tv_withdrawal).isEnabled = false
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).text =
                        if (navArgs.type == 1) "单笔提现不得超过${CurrencyTool.changeText("200000")}元"
                        else "单笔提现不得超过2千元"
                    fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.VISIBLE
                }
            } else {
                // Input that EdittextTool.isInputValid rejects disables the button and hides the
                // tip.
                isWithdraw = false
                fragmentView.findViewById<TextView>(R.id.tv_withdrawal).isEnabled = false
                fragmentView.findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.GONE
            }
            val cleared: CharSequence = ""
            if (cleared.length > 0) {
                fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount)
                    .setText(cleared)
                fragmentView.findViewById<EditText>(R.id.et_withdrawals_amount)
                    .setSelection(0)
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }


    override fun getLayoutID() = R.layout.fragment_money_withdrawal

}
