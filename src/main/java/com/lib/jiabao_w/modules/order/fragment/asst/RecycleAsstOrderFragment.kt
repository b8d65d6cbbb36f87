/*
 * Shows one status's recycling-assistant orders as a paged, pull-to-refresh list and starts
 * payment for them. initData asks the view model for page viewModel.page. The reserveOrderData
 * observer either rebuilds the list from page 1 or appends a later page, and toggles the empty
 * view and the "spot" bus flag. The only state shared across these steps is viewModel.page and
 * recycleAsstOrderList, and refresh() resets both before reloading. Pull-down, reconnection, the
 * "recyclerAsstOrder" bus event, a WeChat "pay" event, an Alipay result of 9000 and a successful
 * password payment all end in refresh().
 */
package com.lib.jiabao_w.modules.order.fragment.asst

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.RecycleAsstOrderInfo
import cn.com.zenvifen.httpclient.network.model.WxPayResponse
import com.alipay.sdk.app.PayTask
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.alipay.AuthResult
import com.lib.jiabao_w.alipay.PayResult
import com.lib.jiabao_w.modules.order.detail.RecycleAsstOrderDetailStatusActivity
import com.lib.jiabao_w.modules.order.detail.RecycleAsstOrderPayActivity
import com.lib.jiabao_w.modules.order.fragment.asst.adapter.RecycleAsstOrderListAdapter
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.viewmodels.RecycleAsstOrderListViewModel
import com.lib.jiabao_w.widget.dialog.PayDialog
import com.lzj.pass.dialog.PayPassDialog
import com.lzj.pass.dialog.PayPassView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zhehe.common.util.DtLog

/**
 * 回收助手 订单
 * */
class RecycleAsstOrderFragment : BaseCommonFragment() {

    /**
     * Read from the "status" argument in initView; it picks which orders are requested, and the
     * value "1" also drives the "spot" bus flag.
     */
    var status: String? = null
    private lateinit var adapter: RecycleAsstOrderListAdapter
    var payPassDialog: PayPassDialog? = null

    /**
     * Holds the paging counters, the request results and the payment calls used throughout this
     * fragment.
     */
    private val viewModel: RecycleAsstOrderListViewModel by viewModels()

    /**
     * Both delegates use the fragment's own ViewModelStore and the default key for the same class,
     * so this resolves to the same instance as viewModel.
     */
    private val detailViewModel: RecycleAsstOrderListViewModel by viewModels()

    private var isWxPay = false

    val SDK_PAY_FLAG = 1
    val SDK_AUTH_FLAG = 2

    /**
     * Rows loaded since the last refresh. The adapter gets a copy on page 1 and appends later
     * pages itself, so this list and the adapter's data are kept in step by hand.
     */
    private var recycleAsstOrderList: MutableList<RecycleAsstOrderInfo> = mutableListOf()

    override fun getLayoutID(): Int = R.layout.fragment_my_order_list

    /**
     * Wires the list, the click handlers, the refresh and load-more callbacks and the observers;
     * the first page request comes from initData, not from here.
     */
    override fun initView() {
        loadingAnimation(detailViewModel)
        val bundle = arguments
        if (bundle != null) {
            status = bundle.getString("status")
        }
        adapter = RecycleAsstOrderListAdapter(R.layout.adapter_recycle_asst_order_list)
        fragmentView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        fragmentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // A tap opens the detail screen, but only for an order whose serial is not null.
        adapter.setOnItemClickListener { adapter, v, position ->
            val bean = adapter.data[position] as RecycleAsstOrderInfo
            val id = bean.serial

            if (id != null) {
                RecycleAsstOrderDetailStatusActivity.actionStart(requireContext(), id)
            }
        }

        // The confirm button only asks for the order detail; the screen change happens in the
        // recycleOrderDetailData observer set up in initData.
        adapter.setOnItemChildClickListener { adapter, v, position ->
            val bean = adapter.data[position] as RecycleAsstOrderInfo
            when (v.id) {
                R.id.tvConfirm -> {
                    //付款
                    bean.serial?.let { viewModel.recycleAsstDetail(it) }
                }
            }
        }
        // Starts from an empty list so the first page-1 response holds only that page.
        recycleAsstOrderList.clear()
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                refresh()
            }
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                // Load more advances the page before the request; refresh() later puts it back to
                // 1.
                viewModel.page++
                initData()
            }
        initDataObserver()

        // Any true posted on this key, including the one forwarded from viewModel.refresh below,
        // reloads from page 1.
        LiveDataBus.get().with("recyclerAsstOrder", Boolean::class.java).observe(this, Observer {
            if (it == true) {
                refresh()
            }
        })
    }

    override fun initData() {
        // status must have come in through getInstance; if it is null, the !! throws.
        viewModel.recycleAsstOrderData(status!!, viewModel.page, viewModel.pageSize)
        viewModel.getUserInfo_2()
        // The observer is added only on the first call: a later one (refresh, load more,
        // reconnect) would be handed the last detail at once and open the pay screen again.
        if (!viewModel.recycleOrderDetailData.hasObservers()) {
            viewModel.recycleOrderDetailData.observe(this, Observer {
                val data = it.get()
                if (data != null) {
                    RecycleAsstOrderPayActivity.actionStart(requireContext(), data)
                }
            })
        }
    }

    /**
     * Each reconnection reloads the list from page 1.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        refresh()
    }

    /**
     * Shows the payment-method dialog only when the user's balance is already loaded. Choice 0
     * goes to WeChat, 1 to Alipay, and 2 stores the serial in orderId and asks for the
     * pay-password state, which payPasswordObserver handles.
     */
    private fun confirmPay(paySerial: String, money: String) {
        viewModel.userInfo.value?.getBalance()?.let {
            PayDialog(requireContext()).setBalance(it.toDouble())
                .setPayMoney(money.toFloat())
                .setStyle(1).haveWXPay(true).haveAliPay(true).haveBalance(true)
                .setListener(object : PayDialog.OnPayClickListener {
                    override fun onPayClick(type: Int) {
                        when (type) {
                            0 -> {
                                viewModel.wxPay(paySerial) {
                                    onWxPaySuccess(it)
                                }
                            }

                            1 -> {
                                viewModel.aliPay(paySerial) {
                                    onAliSuccess(it)
                                }
                            }

                            2 -> {
                                viewModel.orderId = paySerial
                                viewModel.getPayPassword_2()
                            }
                        }
                    }
                }).show()
        }
    }

    /**
     * Registers the observers for the order pages, the refresh flag and the pay-password result.
     */
    private fun initDataObserver() {
        viewModel.reserveOrderData.observe(this, Observer { res ->
            if (res.data != null) {
                val data = res.data!!
                val list = data.list
                // An empty list on page 1 shows the empty view; an empty list on a later page
                // still goes through the append branch, which adds nothing and only ends the
                // load-more animation.
                if (list != null && (list.isNotEmpty() || viewModel.page != 1)) {
                    if (viewModel.page == 1) {
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .setEnableLoadMore(list.size <= viewModel.pageSize)
                        recycleAsstOrderList.addAll(list)
                        // Passes a copy, so the adapter's later addData calls do not change
                        // recycleAsstOrderList.
                        adapter.setNewData(recycleAsstOrderList.toMutableList())
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                            View.VISIBLE
                        fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility =
                            View.GONE
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()

                        // For status "1", the bus gets true whenever rows arrive and false when
                        // page 1 comes back empty.
                        if (status == "1") {
                            LiveDataBus.get().with("spot").value = true
                        }
                    } else {
                        recycleAsstOrderList.addAll(list)
                        adapter.addData(list)
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishLoadMore()

                        if (status == "1") {
                            LiveDataBus.get().with("spot").value = true
                        }
                    }

                } else {
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                        View.VISIBLE
                    fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility =
                        View.VISIBLE
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()

                    if (status == "1") {
                        LiveDataBus.get().with("spot").value = false
                    }
                }
                if (viewModel.getLastPage()) {
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMoreWithNoMoreData()
                }

                adapter.notifyDataSetChanged()
            }
        })

        // The flag is reset after each true so a value of true is not replayed to a new
        // observer; a true value is forwarded on the bus, and this fragment's own bus observer
        // then calls refresh().
        viewModel.refresh.observe(this, Observer {
            if (it) {
                LiveDataBus.get().with("recyclerAsstOrder").value = true
                viewModel.refresh.postValue(false)
            }
        })

        // This observer is tied to the view lifecycle, while the observers above use the fragment
        // itself as owner.
        viewModel.payPassword.observe(viewLifecycleOwner, payPasswordObserver)
    }

    /**
     * Acts only while viewModel.dialog is true, so a payPassword value handed to the observer
     * again when it is re-added does not reopen a dialog.
     */
    private val payPasswordObserver = Observer<DefaultResponse> { res ->
        if (res != null) {
            if (viewModel.dialog.value == true) {
                onGetPayPwdSuccess(res)
            }
        }
    }

    /**
     * setDialog(false) is called before anything else. A pay_password of 0 leads to a prompt to
     * set a password, and any other value goes on to entering the password. If response.data is
     * null, the !! throws.
     */
    private fun onGetPayPwdSuccess(response: DefaultResponse) {
        viewModel.setDialog(false)
        val data = response.data
        if (data!!.pay_password == 0) {
            CustomStyleDialog.defaultDialog(
                context, "未设置支付密码", "您尚未设置支付密码，请设置支付密码后再进行支付", "暂不设置", "前去设置",
                object : CustomStyleDialog.DialogOnClickCallBack {
                    override fun rightOnClick() {
                        //去设置
                        val intent = Intent(context, PayPwdSettingActivity::class.java)
                        // Tells the settings screen which entry point it was opened from.
                        intent.putExtra("Entrance", "details")
                        startActivity(intent)
                    }
                }
            )
        } else {
            showPayDialog()
        }
    }

    /**
     * The password dialog pays for viewModel.orderId, which confirmPay stored when balance was
     * chosen.
     */
    private fun showPayDialog() {
        payPassDialog = PayPassDialog(context, object : PayPassView.OnPayClickListener {
            override fun onPassFinish(pwd: String) {
                viewModel.greenPay(viewModel.orderId, pwd) {
                    // On success the list is reloaded before the dialog closes; on failure the
                    // dialog stays open and the entered digits are cleared for another try.
                    if (it) {
                        refresh()
                        payPassDialog?.dismiss()
                    } else {
                        payPassDialog?.payViewPass?.cleanAllTv()
                    }
                }
            }

            override fun onPayClose() {
                payPassDialog?.dismiss()
            }

            override fun onPayForget() {}
        })
    }

    internal fun onWxPaySuccess(response: WxPayResponse) {
        // One observer, tied to the view lifecycle, is kept for WeChat payments, so each "pay"
        // event refreshes once.
        LiveDataBus.get().with("pay", Boolean::class.java).removeObserver(payObserver)
        LiveDataBus.get().with("pay", Boolean::class.java)
            .observe(viewLifecycleOwner, payObserver)

        // Every PayReq field is copied as-is from the server's wx_data before the request is sent
        // through the shared WeChat API object.
        val payRequest = PayReq()
        payRequest.appId = response.data.wx_data.appid
        payRequest.partnerId = response.data.wx_data.partnerid
        payRequest.prepayId = response.data.wx_data.prepayid
        payRequest.packageValue = response.data.wx_data.packageX
        payRequest.nonceStr = response.data.wx_data.noncestr
        payRequest.timeStamp = response.data.wx_data.timestamp
        payRequest.sign = response.data.wx_data.sign
        isWxPay = true
        MainApplication.iwxapi.sendReq(payRequest)
    }

    private val payObserver = Observer<Boolean> {
        refresh()
    }

    internal fun onAliSuccess(response: WxPayResponse) {
        if (response.data != null) {
            // payV2 runs on a new thread, and its result map is passed back as a message to
            // mHandler.
            val payRunnable = Runnable {
                val alipay = PayTask(requireActivity())
                val result = alipay.payV2(response.data.url, true)
                Log.i("msp", result.toString())
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there rather than on the payment thread.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        @SuppressWarnings("unused")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // Reads the result map that onAliSuccess sends; only resultStatus decides
                    // whether the payment counts as successful.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DtLog.showMessage(
                            context,
                            getString(R.string.pay_success)
                        )
                        // Only a successful Alipay result reloads the list; a failure only shows a
                        // message.
                        refresh()
                    } else {
                        DtLog.showMessage(
                            context,
                            getString(R.string.pay_failed)
                        )
                    }
                }

                SDK_AUTH_FLAG -> {
                    @Suppress("UNCHECKED_CAST") val authResult = AuthResult(
                        msg.obj as Map<String, String>, true
                    )
                    val resultStatus = authResult.resultStatus
                    // 判断resultStatus 为“9000”且result_code为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.resultCode,
                            "200"
                        )
                    ) {
                        showAlert(requireActivity(), getString(R.string.auth_success) + authResult)
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(requireActivity(), getString(R.string.auth_failed) + authResult)
                    }
                }
            }
        }
    }

    private fun showAlert(ctx: Context, info: String) {
        showAlert(ctx, info, null)
    }

    /**
     * Shows a one-button dialog; onDismiss may be null, in which case dismissing it does nothing
     * more.
     */
    private fun showAlert(ctx: Context, info: String, onDismiss: DialogInterface.OnDismissListener?) {
        AlertDialog.Builder(ctx)
            .setMessage(info)
            .setPositiveButton(R.string.confirm, null)
            .setOnDismissListener(onDismiss)
            .show()
    }

    /**
     * Resets the paging state first, so the following initData asks for page 1 and its response
     * goes through the rebuild branch.
     */
    internal fun refresh() {
        viewModel.page = 1
        recycleAsstOrderList.clear()
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .resetNoMoreData()
        // This plays only the refresh animation and is not expected to fire the refresh listener,
        // which would call refresh() again; the reload comes from the initData call below.
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefreshAnimationOnly()
        initData()
    }

    companion object {
        /**
         * Creating the fragment through this method is what puts the "status" argument in place
         * for initView and initData.
         */
        fun getInstance(status: String): RecycleAsstOrderFragment {
            val fragment = RecycleAsstOrderFragment()
            val bundle = Bundle()
            bundle.putString("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

}
