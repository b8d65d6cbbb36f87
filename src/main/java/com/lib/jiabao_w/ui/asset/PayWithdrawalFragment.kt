/*
 * A screen for withdrawing balance to an account chosen by the navigation argument type, where 1
 * is the Alipay branch and 2 the WeChat branch. On view creation it sizes the status-bar spacer,
 * gets a fragment-scoped WithdrawalViewModel, sets up the type-specific UI and click handling,
 * then starts the account and balance requests. Each request's subscription goes into a
 * CompositeSubscription that is cleared in onDestroy. Tapping withdraw leads, through the
 * payPassword observer, either to a prompt to set a pay password or to a password dialog whose
 * entry sends the withdrawal. A success response opens CommonResultActivity and finishes the host.
 * Errors arrive as a map keyed by request name and are toasted one by one.
 */
package com.lib.jiabao_w.ui.asset

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.common.util.AbstractTextWatcherAdapter
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.base.activity.MutualBaseActivity
import com.lib.jiabao_w.databinding.FragmentPayWithdrawalBinding
import com.lib.jiabao_w.modules.CommonResultActivity
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.viewmodels.WithdrawalViewModel
import com.calnevik.modulebase.dialog.MyAlertDialog
import com.lzj.pass.dialog.PayPassDialog
import com.lzj.pass.dialog.PayPassView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zhehe.common.util.Md5Util
import rx.subscriptions.CompositeSubscription
import unnamed.showLongToast

@Deprecated("弃用")
class PayWithdrawalFragment : Fragment() {

    private lateinit var binding: FragmentPayWithdrawalBinding

    private lateinit var viewModel: WithdrawalViewModel

    private val args: PayWithdrawalFragmentArgs by navArgs()

    private var payPassDialog: PayPassDialog? = null
    /**
     * Holds every request subscription this fragment starts, so they can all be unsubscribed
     * together in onDestroy.
     */
    private var mSubscriptions: CompositeSubscription? = CompositeSubscription()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPayWithdrawalBinding.inflate(inflater, container, false)
        // Without a context the bare inflated view is returned: no listeners are attached and
        // viewModel stays uninitialised.
        if (context == null) {
            return binding.root
        }
        binding.includeBar.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        //获取状态栏的高度
        val layoutParams: ViewGroup.LayoutParams = binding.includeBar.statusBar.layoutParams
        // Makes the spacer view exactly as tall as the system status bar, so the custom title bar
        // sits below it.
        layoutParams.height = BarUtils.getStatusBarHeight()
        binding.includeBar.statusBar.layoutParams = layoutParams
        // Must run before subscribeUi and initData, because both read viewModel.
        viewModel = ViewModelProvider(this).get(WithdrawalViewModel::class.java)
        subscribeUi(binding)
        initData(binding)

        return binding.root
    }

    private fun subscribeUi(binding: FragmentPayWithdrawalBinding) {
        // A type other than 1 or 2 leaves the layout's default image and text in place.
        when (args.type) {
            1 -> {
                binding.ivPayImg.setImageResource(R.mipmap.ic_alipay_withdraw)
                binding.tvWithdrawTypeName.text = "支付宝"
                binding.textBindDesc.text = "请绑定支付宝账号"
                binding.includeBar.tvTitleName.text = resources.getString(R.string.title_aliPay)
            }
            2 -> {
                binding.ivPayImg.setImageResource(R.mipmap.ic_wxpay_withdraw)
                binding.tvWithdrawTypeName.text = "微信"
                binding.textBindDesc.text = "请绑定微信账号"
                binding.includeBar.tvTitleName.text = resources.getString(R.string.title_WxPay)
            }
        }

        binding.etMoney.addTextChangedListener(ATextWatch(binding))
        binding.clickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.btn_with_draw -> {
                    KeyboardUtils.hideSoftInput(requireActivity())
                    // Only a state of exactly true starts the pay-password lookup. False or null
                    // falls to the dialog telling the user an account must be bound first.
                    if (viewModel.state.value == true) {
                        mSubscriptions?.add(viewModel.getPayPassword_2())
                    } else {
                        val dialog = MyAlertDialog(requireContext(), R.layout.dialog_choice)
                            .setTitle("提示")
                        // The label uses the first name only for type 1; any other type gets the
                        // second name.
                        dialog.setContent("提现需要绑定" + (if (args.type == 1) "支付宝" else "微信") + "账号")
                            .setPositiveButton("确定")
                            .onPositive(object : MyAlertDialog.OnCloseListener {
                                override fun onClick(alertDialog: Dialog?, confirm: Boolean) {
                                    dialog.dismiss()
                                }
                            })
                            .show()
                        // Also lets a tap outside the dialog close it, in addition to the positive
                        // button.
                        dialog.setCanceledOnTouchOutside(true)

                    }

                }
                R.id.rl_pay_account -> {
                    //提现类型(1——支付宝提现，2——微信提现)
                    when (args.type) {
                        1 -> {
                            val directions: NavDirections =
                                PayWithdrawalFragmentDirections.actionAliPayWithdrawalFragmentToAliPayBindFragment()
                            findNavController().navigate(directions)
                        }
                        2 -> {
                            // For type 2, a null accountInfo counts as unbound and starts WeChat
                            // login. Otherwise the user is told rebinding has to go through staff.
                            if (viewModel.accountInfo.value == null) {
                                wxLogin()
                            } else {
                                showLongToast("微信已绑定，如要换绑请联系工作人员。")
                            }
                        }
                    }

                }

            }

        }

    }

    private fun wxLogin() {
        // The observer is registered before the install check and tied to the activity's
        // lifecycle. The auth code from a SendAuth response posted on this bus key is passed to
        // getWxInfo.
        LiveDataBus.get().with("bind_wx_login", SendAuth.Resp::class.java)
            .observe(requireActivity(), Observer {
                viewModel.getWxInfo(it.code)
            })
        // The non-null assertion throws if the application's WeChat API instance was never
        // created.
        if (!MainApplication.iwxapi!!.isWXAppInstalled) {
            showLongToast("您还未安装微信客户端")
            return
        }
        val req = SendAuth.Req()
        // Under WeChat OAuth, snsapi_userinfo asks for user-info authorization, and the state
        // string is returned unchanged in the response.
        req.scope = "snsapi_userinfo"
        req.state = "allavik_wx_bind"
        MainApplication.iwxapi!!.sendReq(req)
    }

    private fun initData(binding: FragmentPayWithdrawalBinding) {

        // Both requests start at once; their results come back through the LiveData observers
        // registered below.
        mSubscriptions!!.add(viewModel.getWithdrawAccount(args.type))
        mSubscriptions!!.add(viewModel.getMyBalance())

        viewModel.accountInfo.observe(viewLifecycleOwner, Observer {
            it?.let {
                when (it.platform) {
                    "1" -> { // 支付宝 绑定信息
                        try {
                            val number = it.number
                            if (number.isNullOrEmpty()) {
                                // An empty or missing number leaves the current text untouched for
                                // this emission.
                                return@Observer
                            }
                            // Keeps the first 3 and last 4 characters, e.g. "13812345678" becomes
                            // "138****5678". A number shorter than 3 characters makes substring
                            // throw, and the catch below swallows it.
                            val alipay = StringBuffer()
                                .append(number.substring(0, 3))
                                .append("****")
                                .append(number.substring(number.length - 4, number.length))
                                .toString()
                            binding.tvNumber.text = alipay
                            binding.textBindDesc.text = "更换"
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "2" -> { // 微信 绑定信息
                        // A WeChat binding shows only a bound label with no change link. Platforms
                        // other than "1" and "2" change nothing.
                        binding.tvNumber.text = "已绑定"
                        binding.textBindDesc.text = ""

                    }
                    else -> {
                    }
                }

            }
        })

        viewModel.payPassword.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Acts only while the view model's dialog flag is true. onGetPayPwdSuccess resets
                // the flag to false immediately, so another delivery of the value does nothing
                // until the flag is set true again.
                if (viewModel.dialog.value == true) {
                    onGetPayPwdSuccess(it)
                }

            }
        })

        viewModel.normalResponse.observe(viewLifecycleOwner, Observer {
            (requireActivity() as MutualBaseActivity).hideLoadingProgress()
            if (it != null) {
                // The host activity is finished right after the result screen is started, so the
                // user returns past this screen.
                withDrawSuccess(it.code, it.msg)
                requireActivity().finish()
            }
        })

        viewModel.exception.observe(viewLifecycleOwner, Observer {
            (requireActivity() as MutualBaseActivity).hideLoadingProgress()
            // Each key is checked on its own, so one emission can toast several errors in this
            // order.
            it["account"]?.let { e ->
                resultMes("account", e)
            }
            it["balance"]?.let { e ->
                resultMes("balance", e)
            }
            it["password"]?.let { e ->
                resultMes("password", e)
            }
            it["withdraw"]?.let { e ->
                resultMes("withdraw", e)//提现
            }
            it["bind"]?.let { e ->
                resultMes("bind", e)// 绑定
            }
            it["info"]?.let { e ->
                resultMes("info", e)// 个人信息
            }
        })

    }

    fun withDrawSuccess(result: Int, msg: String) {
        payPassDialog?.dismiss()

        val title = resources.getString(R.string.withdraw_result_title)
        val imgRes: Int
        var desc = msg
        var btnDesc: String
        // A code of 0 shows the fixed success text. Any other code shows the server's msg with the
        // failure button text.
        if (result == 0) {
            imgRes = R.mipmap.ic_withdraw_result_success
            desc = resources.getString(R.string.withdraw_result_desc_success)
            btnDesc = resources.getString(R.string.withdraw_result_btn_desc)
        } else {
            imgRes = R.mipmap.ic_withdraw_result_fail
            desc = msg
            btnDesc = resources.getString(R.string.withdraw_result_btn_desc_fail)
        }

        // The withdrawal type is passed on so the result screen knows which account kind was used.
        CommonResultActivity.actionStart(
            requireContext(), title, imgRes, desc, btnDesc, args.type
        )

    }


    private fun resultMes(type: String, exception: MagicBoxResponseException) {

        // The request name is the log tag, followed by the result code.
        Log.e(type, type + "  ===" + exception.resultCode)

        exception.resultMessage.prompt?.let {
            showLongToast(it)
        }

        if (type == "withdraw") {
            // After a failed withdrawal the entered password digits are cleared so the user can
            // type again.
            payPassDialog?.payViewPass?.cleanAllTv()
        }

        // The entry is removed under the same key the observer used, so each error kind is cleared
        // after it is shown.
        viewModel.exceptionMap.remove(type)

    }

    /**
     * Attached to the amount field, but its only override is empty, so typing runs no logic here.
     */
    inner class ATextWatch(private var binding: FragmentPayWithdrawalBinding) :
        AbstractTextWatcherAdapter() {


        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

    }

    private fun onGetPayPwdSuccess(rsp: DefaultResponse) {
        viewModel.setDialog(false)
        val body = rsp.data
        // A pay_password of 0 means no pay password is set. The right button opens
        // PayPwdSettingActivity with Entrance set to "details".
        if (body.pay_password == 0) {
            CustomStyleDialog.defaultDialog(
                context,
                "未设置支付密码",
                "您尚未设置支付密码，请设置支付密码后再进行支付",
                "暂不设置",
                "前去设置",
                object : CustomStyleDialog.DialogOnClickCallBack {
                    override fun rightOnClick() {
                        val intent1 = Intent(context, PayPwdSettingActivity::class.java)
                        intent1.putExtra("Entrance", "details")
                        startActivity(intent1)
                    }

                })
        } else {
            showPayDialog()
        }
    }

    //提现密码弹窗
    private fun showPayDialog() {
        // The dialog is stored in a field so withDrawSuccess can dismiss it and resultMes can
        // clear its input. Finishing the password entry calls withdraw, and the forget action does
        // nothing.
        payPassDialog = PayPassDialog(context, object : PayPassView.OnPayClickListener {
            override fun onPassFinish(pwd: String) {
                withdraw(pwd)
            }

            override fun onPayClose() {
                payPassDialog?.dismiss()
            }

            override fun onPayForget() {

            }
        })
    }

    /**
     * Shows the loading indicator, which the normalResponse or exception observer hides when the
     * request ends.
     */
    private fun withdraw(psw: String) {

        (requireActivity() as MutualBaseActivity).showLoadingProgress()

        val accountInfo = viewModel.accountInfo.value
        // If no account info has loaded, an empty platform string is sent.
        val platform = accountInfo?.platform ?: ""
        val id = viewModel.withdrawId()
        // The amount is the trimmed text of the field and is not checked here before sending.
        val amount = binding.etMoney.text.toString().trim()
        // Only the MD5 hash of the password is passed to the request, never the plain digits.
        mSubscriptions!!.add(viewModel.withDraw(platform, id, amount, Md5Util.MD5(psw)))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing unsubscribes every request still running when the fragment is destroyed.
        if (mSubscriptions != null) mSubscriptions!!.clear()
    }

}
