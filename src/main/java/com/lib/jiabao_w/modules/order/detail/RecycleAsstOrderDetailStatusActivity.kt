/*
 * Shows one recycling order, fetched by serial, and sets its title, bottom actions and time and
 * payment rows from the status code; it also starts the cancel, edit and payment flows. Data comes
 * from RecycleAsstOrderListViewModel LiveData. Each recycleOrderDetailData emission rebuilds the
 * adapter and rebinds every section, so click listeners always hold the latest detail. Payment
 * results arrive three ways: a main-thread Handler for the Alipay thread, the "pay" bus key for
 * WeChat, and the greenPay callback for password payment. Each of these can end in refresh(),
 * which signals other observers and reloads the detail.
 */
package com.lib.jiabao_w.modules.order.detail

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.RecycleAsstCategoryInfo
import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailData
import cn.com.zenvifen.httpclient.network.model.WxPayResponse

import com.alipay.sdk.app.PayTask
import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.alipay.AuthResult
import com.lib.jiabao_w.alipay.PayResult
import com.lib.jiabao_w.modules.order.adapter.RecycleAsstOrderDetailAdapter
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.viewmodels.RecycleAsstOrderListViewModel
import com.lib.jiabao_w.widget.dialog.PayDialog
import com.lzj.pass.dialog.PayPassDialog
import com.lzj.pass.dialog.PayPassView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zhehe.common.util.DtLog

import kotlinx.android.synthetic.main.activity_recycle_asst_order_detail.*

class RecycleAsstOrderDetailStatusActivity : BaseCommonActivity() {

    // Rebuilt on every detail emission with that order's status. It is null before the first load
    // and stays null when status is null.
    var adapter : RecycleAsstOrderDetailAdapter? = null
    private val viewModel by viewModels<RecycleAsstOrderListViewModel>()

    // Order serial from the launching intent. Every detail reload uses it, while cancelling uses
    // the serial inside the loaded data.
    private var serial = ""

    private var isWxPay = false//是否为微信支付
    private var payObserved = false

    companion object {
        /**
         * serial defaults to an empty string, so the extra is always present when the screen is
         * started this way.
         */
        fun actionStart(context: Context,serial: String = "") {
            context.startActivity(Intent(context, RecycleAsstOrderDetailStatusActivity::class.java).apply {
                    putExtra("serial", serial)
                }
            )
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_recycle_asst_order_detail
    }

    override fun initView() {
        loadingAnimation(viewModel)

        val clBack = findViewById<ConstraintLayout>(R.id.title_layout)
        val backView = findViewById<TextView>(R.id.title_back)
        setBarTransparentAndHeight(clBack, backView)

        serial = intent.getStringExtra("serial")

        recycler_view.layoutManager = LinearLayoutManager(this)
    }

    // Reloads the detail and the user info whenever the base class reports a connection, in
    // addition to the loads in initData.
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        super.onConnected(networkType)
        viewModel.recycleAsstDetail(serial)
        viewModel.getUserInfo_2()
    }

    override fun initData() {
        super.initData()
        // The loads are requested before the observers below are attached; LiveData still hands
        // the latest value to each observer once it becomes active.
        viewModel.recycleAsstDetail(serial)

        viewModel.getUserInfo_2()

        viewModel.recycleOrderDetailData.observe(this, Observer {
            it.get()?.run {
                // Only "8", "5" and "6" change the header. Any other status leaves the title,
                // icon, bottom bar and edit link as they were.
                when(this.status){
                    "8" -> {
                        // Pending payment: the bottom bar and the edit link are made visible.
                        titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_detail_pay, 0, 0, 0)
                        bottomView.visibility = View.VISIBLE
                        titleName.text = "待支付"

                        tvEdit.visibility = View.VISIBLE
                    }
                    "5" -> {
                        // Cancelled: the bottom bar is removed, and the edit link is INVISIBLE, so
                        // it keeps its space in the layout.
                        titleName.text = "交易已取消"
                        bottomView.visibility = View.GONE

                        titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_cancal, 0, 0, 0)

                        tvEdit.visibility = View.INVISIBLE

                    }
                    "6" -> {
                        // Completed: also shows the accounting block and fills the pay type by
                        // reading the same wrapper value again.
                        bottomView.visibility = View.GONE
                        titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_complete, 0, 0, 0)
                        clAccountingContent.visibility = View.VISIBLE
                        titleName.text = "交易完成"
                        tvPayModeInfo.text = it.get()!!.payType

                        tvEdit.visibility = View.INVISIBLE
                    }
                }

                // A new adapter starts empty with this order's status; recyclingContent fills it
                // below.
                adapter = this.status?.let { RecycleAsstOrderDetailAdapter(java.util.ArrayList(), it) }
                recycler_view.adapter = adapter

                // Here it is the observed wrapper, not the detail, so this calls the wrapper's own
                // setTotalSpan and not the activity's method further down.
                totalNumber.text = it.setTotalSpan("回收合计: ",this@RecycleAsstOrderDetailStatusActivity)

                tvTabOneName.text  = "品类名"
                // Each column header puts its unit on a second, smaller gray line through
                // setTotalSpan.
                tvTabTwoName.text = setTotalSpan(this@RecycleAsstOrderDetailStatusActivity,"单价", "(元)")
                tvTabThreeName.text = setTotalSpan(this@RecycleAsstOrderDetailStatusActivity,"重量", "(公斤)")
                tvTabFourName.text = setTotalSpan(this@RecycleAsstOrderDetailStatusActivity,"回收金额", "(元)")

                blockName.text = this.block
                tvNum.text = this.number

                // Must run after the adapter assignment above, because recyclingContent fills
                // whichever adapter is current.
                recyclingContent(this.orderList)
                userContent(this)
                orderContent(this)

                tvCancelOrder.setOnClickListener {
                    // Inside run, this.serial is the loaded detail's serial, not the activity
                    // field; the !! throws if the detail has none.
                    makeTipsDialog(R.layout.dialog_tips, "您确定取消订单吗?", "", negative = "再想想", positive = "取消订单", negativeListener = { _, button ->
                        button
                    }, positiveListener = { _, _ ->
                        viewModel.cancelRecycleAsstOrder(this.serial!!)
                        false
                    })

                }

                btnHandle.setOnClickListener {
                    // Both the pay and edit screens receive the whole loaded detail, not just its
                    // serial.
                    RecycleAsstOrderPayActivity.actionStart(this@RecycleAsstOrderDetailStatusActivity , this)
                }

                tvEdit.setOnClickListener {
                    ModifyOrderDetailActivity.actionStart(this@RecycleAsstOrderDetailStatusActivity , this)
                }

            }
        })

        viewModel.refresh.observe(this, Observer {
            // Broadcasts once and then resets to false, so the stored true is not broadcast again
            // when an observer is attached later.
            if (it){
                LiveDataBus.get().with("recyclerAsstOrder").value = true
                viewModel.refresh.postValue(false)
            }
        })

        viewModel.payPassword.observe(this, payPasswordObserver)

        LiveDataBus
            .get()
            .with("recyclerAsstOrder", Boolean::class.java)
            .observe(this, Observer {
                // Reloads only: refresh() would broadcast again and hear itself without end.
                if (it == true) {
                    viewModel.recycleAsstDetail(serial)
                }
            })
    }

    // Acts only while viewModel.dialog is true. onGetPayPwdSuccess calls setDialog(false) before
    // anything else, so only a response that arrives while the flag is set opens a dialog.
    private val payPasswordObserver: Observer<DefaultResponse> = Observer {
        if (it != null && viewModel.dialog.value == true) {
            onGetPayPwdSuccess(it)
        }
    }

    // Called on each detail emission, so the dial listener is replaced each time and uses the
    // latest customerPhone. ACTION_DIAL only opens the dialer with the number filled in.
    internal fun userContent(data: RecycleAsstDetailData){
        userName.text = data.customerName
        tvCallPhone.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:${data.customerPhone}")
            startActivity(intent)
        }
    }

    private fun confirmPay(paySerial: String, money: String) {
        val balance = viewModel.userInfo.value?.getBalance()
        if (balance != null) {
            PayDialog(this)
                .setBalance(balance.toDouble())
                .setPayMoney(money.toFloat())
                .setStyle(1)
                .haveWXPay(true)
                .haveAliPay(true)
                .haveBalance(true)
                .setListener { type ->
                    when(type) {
                        // 微信支付
                        0 -> {
                            viewModel.wxPay(paySerial) {
                                onWxPaySuccess(it)
                            }
                        }
                        // 支付宝支付
                        1 -> {
                            viewModel.aliPay(paySerial){
                                onAliSuccess(it)
                            }

                        }
                        // 余额支付
                        2 -> {
                            viewModel.orderId = paySerial
                            viewModel.getPayPassword_2()
                        }
                    }
                }.show()
        }


    }

    // Kept so the greenPay callback and the close button can dismiss or clear the dialog created
    // in showPayDialog.
    var payPassDialog: PayPassDialog? = null

    private fun onGetPayPwdSuccess(response: DefaultResponse) {
        viewModel.setDialog(false)
        val data = response.data
        // A zero pay_password shows the not-set prompt, whose right button opens
        // PayPwdSettingActivity with Entrance set to "details". Any other value goes straight to
        // password entry.
        if (data.pay_password == 0) {
            CustomStyleDialog.defaultDialog(
                this,
                "未设置支付密码",
                "您尚未设置支付密码，请设置支付密码后再进行支付",
                "暂不设置",
                "前去设置",
                object : CustomStyleDialog.DialogOnClickCallBack {
                    override fun rightOnClick() {
                        val intent = Intent(
                            this@RecycleAsstOrderDetailStatusActivity,
                            PayPwdSettingActivity::class.java
                        )
                        intent.putExtra("Entrance", "details")
                        startActivity(intent)
                    }
                }
            )
        } else {
            showPayDialog()
        }
    }

    // Builds the password dialog. Finishing the input pays viewModel.orderId through greenPay, so
    // orderId must be set before this runs.
    private fun showPayDialog() {
        payPassDialog = PayPassDialog(this,object : PayPassView.OnPayClickListener{
            override fun onPassFinish(pwd: String) {
                viewModel.greenPay(viewModel.orderId,pwd){
                    // On success the order is refreshed before the dialog closes. On failure the
                    // entered digits are cleared so the user can try again.
                    if (it){
                        refresh()
                        payPassDialog?.dismiss()
                    }else{
                        payPassDialog?.getPayViewPass()?.cleanAllTv()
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

    internal fun onWxPaySuccess(response: WxPayResponse) {
        // The WeChat result comes back through the "pay" bus key, not a callback. One observer
        // tied to this activity's lifecycle is added, on the first payment.
        if (!payObserved) {
            payObserved = true
            LiveDataBus
                .get()
                .with("pay", Boolean::class.java)
                .observe(this, Observer {
                    refresh()
                })
        }
        // Copies wx_data into the request field by field, with packageX filling packageValue. The
        // request goes out through the app-wide iwxapi, and the result returns only through the
        // bus observer above.
        val req = PayReq()
        req.appId = response.data.wx_data.appid
        req.partnerId = response.data.wx_data.partnerid
        req.prepayId = response.data.wx_data.prepayid
        req.packageValue = response.data.wx_data.packageX
        req.nonceStr = response.data.wx_data.noncestr
        req.timeStamp = response.data.wx_data.timestamp
        req.sign = response.data.wx_data.sign
        isWxPay = true
        MainApplication.iwxapi.sendReq(req)
    }

    // Message codes that tell mHandler which kind of Alipay result map msg.obj carries. Only
    // SDK_PAY_FLAG is sent in this class.
    val SDK_PAY_FLAG = 1
    val SDK_AUTH_FLAG = 2

    // Uses the no-argument Handler constructor while the activity is built on the main thread.
    // Messages from the payment thread are therefore handled on the main thread, where refresh and
    // the toasts run.
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the raw result map from payV2, and the cast to Map<String,
                    // String> is unchecked.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DtLog.showMessage(this@RecycleAsstOrderDetailStatusActivity, getString(R.string.pay_success))
                        refresh()
                    } else {
                        DtLog.showMessage(this@RecycleAsstOrderDetailStatusActivity, getString(R.string.pay_failed))
                    }
                }
                SDK_AUTH_FLAG -> {
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.resultStatus
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.resultCode,
                            "200"
                        )
                    ) {
                        showAlert(
                            this@RecycleAsstOrderDetailStatusActivity, getString(R.string.auth_success)
                                    + authResult
                        )
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(
                            this@RecycleAsstOrderDetailStatusActivity, getString(R.string.auth_failed)
                                    + authResult
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    // Takes a WxPayResponse but reads only data.url, which is passed to payV2 as the order string.
    // When data is null, nothing starts.
    internal fun onAliSuccess(response: WxPayResponse){
        if (response.data != null) {
            // payV2 blocks until the payment UI returns, so it runs on a new thread. Its result
            // map comes back to mHandler as an SDK_PAY_FLAG message.
            val payRunnable = Runnable {
                val alipay = PayTask(this@RecycleAsstOrderDetailStatusActivity)
                val result: Map<String, String> = alipay.payV2(response.data.url, true)
                Log.i("msp", result.toString())
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            // 在子线程中发起支付
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    // Overload without a dismiss listener, used for the authorization results in mHandler.
    private fun showAlert(ctx: Context, info: String) {
        showAlert(ctx, info, null)
    }

    private fun showAlert(
        ctx: Context,
        info: String,
        onDismiss: DialogInterface.OnDismissListener?
    ) {
        AlertDialog.Builder(ctx)
            .setMessage(info)
            .setPositiveButton(R.string.confirm, null)
            .setOnDismissListener(onDismiss)
            .show()
    }

    // For "6" the time row is labelled as the pay time and the pay mode is shown. For "5" it is
    // labelled as the cancel time and the pay mode is hidden. Otherwise both rows are hidden. In
    // the two shown cases the time value is updatedAt.
    internal fun orderContent(data: RecycleAsstDetailData){
        when(data.status){
            "6" -> {
                tvPayTime.text = "支付时间"
                tvPayTime.visibility = View.VISIBLE
                tvPayTimeInfo.visibility = View.VISIBLE
                tvPayMode.visibility = View.VISIBLE
                tvPayModeInfo.visibility = View.VISIBLE
            }
            "5" -> {
                tvPayTime.text = "取消时间"
                tvPayTime.visibility = View.VISIBLE
                tvPayTimeInfo.visibility = View.VISIBLE
                tvPayModeInfo.visibility = View.GONE
                tvPayMode.visibility = View.GONE
            }
            else -> {
                tvPayTime.visibility = View.GONE
                tvPayTimeInfo.visibility = View.GONE
                tvPayMode.visibility = View.GONE
                tvPayModeInfo.visibility = View.GONE
            }
        }
        tvPointInfo.text = data.address
        tvOrderTime.text = data. createdAt
        tvOrderCode.text = data.serial
        tvPayTimeInfo.text = data.updatedAt

        // Copies the order serial as plain text under the clip label "Label", then shows a toast.
        tvCopy.setOnClickListener {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("Label", data.serial)
            cm.setPrimaryClip(mClipData)
            ToastTools.showToast("复制成功")
        }
    }

    // A null list leaves the freshly created empty adapter untouched, and a null adapter ignores
    // the list.
    internal fun recyclingContent(list: List<RecycleAsstCategoryInfo>?){
        if (list != null) {
            adapter?.setNewData(list)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onViewClick() {
        super.onViewClick()

    }

    // Sets viewModel.refresh, whose observer in initData puts true on the "recyclerAsstOrder" bus.
    // This activity also observes that key and reloads, so a second detail request follows the
    // direct one here.
    internal fun refresh(){
        viewModel.refresh.postValue(true)
        viewModel.recycleAsstDetail(serial)
    }

    // Returns "unitName\nunit" with the newline and the unit styled by style_text_size12_gray. For
    // "单价" and "(元)" the text is 6 characters long and the span covers 2 to 6.
    // SPAN_EXCLUSIVE_INCLUSIVE lets text appended later pick up the style.
    fun setTotalSpan(context: Context, unitName:String, unit:String): SpannableStringBuilder{
        val sb = SpannableStringBuilder()
        sb.append("$unitName\n$unit")

        try {
            sb.setSpan(
                TextAppearanceSpan(context, R.style.style_text_size12_gray),
                unitName.length,
                "$unitName\n$unit".length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }catch (e : StringIndexOutOfBoundsException){
            e.printStackTrace()
        }

        return sb
    }




}
