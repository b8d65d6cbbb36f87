/*
 * Shows the detail page for one order or reservation, identified by the "serial" and "status"
 * extras that actionStart puts into the launching intent. initData calls requestData, which picks
 * the reservation query or the order query from the status. The clearedOrderDetail observer then
 * fills every section from the single response: status header, item list, totals, addresses,
 * driver, settlement counts, times, serials and the cancel button. A refresh happens on first
 * load, on network reconnect, after a successful cancel and when the "confirmCate" bus event
 * reports success. On both back paths, a "back" extra that is not "" first brings up
 * MainActivityV2.
 */
package com.lib.jiabao_w.modules.order.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.AccountingInfo
import cn.com.zenvifen.httpclient.network.model.ClearedOrderDetailResponse
import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.AccountingResultsAdapter
import com.lib.jiabao_w.modules.order.detail.pack.PackStatusDetailActivity
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.ui.main.MainActivityV2
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils
import com.lib.jiabao_w.viewmodels.OrderListViewModel
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * @Description 已结算订单详情
 */
class ClearedOrderDetailStatusActivity : BaseCommonActivity(){

    /**
     * Starts with an empty list; the observer swaps in the response's items with setNewData, so
     * the list is empty until the first response arrives.
     */
    var adapter: AccountingResultsAdapter? = AccountingResultsAdapter(ArrayList())

    /**
     * Created lazily and scoped to this activity, so it outlives configuration changes and the
     * LiveData observed in initData keeps its last value.
     */
    val viewModel: OrderListViewModel by viewModels()

    companion object {
        // Every extra defaults to "", so a caller that passes only a context still yields non-null
        // extras, and requestData's !! on "serial" does not throw.
        fun actionStart(
            context: Context,
            serial: String = "",
            status: String = "",
            back: String = "",
        ) {
            val intent = Intent(context, ClearedOrderDetailStatusActivity::class.java)
            intent.putExtra("serial", serial)
            intent.putExtra("status", status)
            intent.putExtra("back", back)
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_cleared_order_detail_
    }

    override fun initView() {

        loadingAnimation(viewModel)

        initBar()

        initRecycler()

        // These four labels are written once before any data arrives. When the settlement
        // container is visible, the observer writes them again and puts the pending count into
        // bidePayText.
        findViewById<TextView>(R.id.bidePayText).text =
            SpannableStringBuilderUtils.set14And9TotalSpan("待结算", this, "(个)")
        findViewById<TextView>(R.id.accountType).text =
            SpannableStringBuilderUtils.set14And9TotalSpan("已结算", this, "(个)")
        findViewById<TextView>(R.id.packageType).text =
            SpannableStringBuilderUtils.set14And9TotalSpan("丢失", this, "(个)")
        findViewById<TextView>(R.id.deductionType).text =
            SpannableStringBuilderUtils.set14And9TotalSpan("扣杂", this, "(个/公斤)")
    }

    /**
     * 初始化标题栏
     */
    private fun initBar() {

        //设置透明
        setBarTransparent()

        //设置padding
        val lp = findViewById<ConstraintLayout>(R.id.title_layout).layoutParams
        // Top padding is half the action bar height plus 10dp, and bottom padding is 10dp. For
        // example, a 168px action bar at 3x density gives 84 + 30 = 114px on top.
        findViewById<ConstraintLayout>(R.id.title_layout).setPadding(0, BarUtils.getActionBarHeight()/2 + UIUtil.dip2px(this, 10.0), 0, UIUtil.dip2px(this, 10.0))
        // Assigning the unchanged layout params back to the view asks for a new layout pass.
        findViewById<ConstraintLayout>(R.id.title_layout).layoutParams = lp

        //返回
        findViewById<TextView>(R.id.title_back).setOnClickListener {
            // getStringExtra returns null when the extra is missing, and null is not equal to "",
            // so in that case MainActivityV2 is also started. SINGLE_TOP reuses that activity if
            // it is already on top instead of stacking a new copy.
            if (intent.getStringExtra("back") != "") {
                val intent = Intent(this, MainActivityV2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
            // Runs whether or not MainActivityV2 was started, so this page always closes.
            finish()
        }
    }

    override fun onBackPressed() {
        // Uses the same rule as the title back button, so the system back key and the on-screen
        // back arrow lead to the same place.
        if (intent.getStringExtra("back") != "") {
            val intent = Intent(this, MainActivityV2::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
        finish()
    }

    /**
     * 初始化列表
     */
    private fun initRecycler() {

        // The adapter is attached once here. Later responses only replace its data and never
        // replace the adapter itself.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =  LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    /**
     * 网络重连
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        super.onConnected(networkType)

        // Reloads the detail after connectivity returns, so a request that failed while offline is
        // repeated.
        requestData()
    }

    override fun initData() {
        super.initData()

        // The observers are registered right after this call. LiveData hands its latest value to
        // an observer once the observer becomes active, so a response that was already set is
        // still shown.
        requestData()

        //详情数据
        viewModel.clearedOrderDetail.observe(this, clearedOrderDetailObserver)

        //取消预约结果
        viewModel.cancelResult.observe(this) {
            //成功
            if (it == "success") {
                // Tells other screens over the bus that a reservation was cancelled, then reloads
                // this page so the new status is shown.
                LiveDataBus.get().with("cancelReserve").postValue(true)
                requestData()
            }
        }

        // Another screen posts "success" on "confirmCate", and this page then reloads its detail.
        LiveDataBus.get().with("confirmCate", String::class.java).observe(this) {
            if (it == "success") {
                requestData()
            }
        }
    }

    /**
     * 请求网络数据
     */
    private fun requestData() {
        //预约详情(已取消/预约中)
        if (intent.getStringExtra("status") in listOf("0", "2")) {
            // Statuses "0" and "2" are reservations and are looked up by reservation; every other
            // status, including null, goes to the order query.
            val serial = intent.getStringExtra("serial")!!
            viewModel.queryReserveClearedOrderDetail(serial)
        } else {
            //订单详情
            val serial = intent.getStringExtra("serial")!!
            viewModel.queryClearedOrderDetail(serial)
        }
    }

    //订单详情监听
    private val clearedOrderDetailObserver: Observer<ClearedOrderDetailResponse> =
        Observer {
            // A response with null data leaves every view exactly as it was.
            it.data?.let { data ->

                if (intent.getStringExtra("status") != data.status) {
                    // The status shown at launch differs from the one just loaded, so listeners on
                    // "cancelReserve" are told to refresh. The intent's status is never updated,
                    // so every later response that still differs posts again.
                    LiveDataBus.get().with("cancelReserve").postValue(true)
                }

                //设置状态
                when (data.status) {
                    "0" -> setStatusView("已取消")//已取消
                    "1" -> setStatusView("待取货", data.sortName)//待取货
                    "2" -> setStatusView("预约中")//预约中
                    "6" -> setStatusView("已结算", data.sortName, View.VISIBLE)//已结算
                    "7" -> setStatusView("待确认", data.sortName, View.VISIBLE)//待确认
                    "8" -> setStatusView("待结算", data.sortName, View.VISIBLE)//待结算
                    else -> setStatusView("已取消")//已取消
                }

                //数据赋值
                data.list?.let {
                    // A null list keeps the adapter's previous items and leaves tvExpand alone.
                    adapter?.setNewData(it)
                    findViewById<TextView>(R.id.tvExpand).visibility = View.GONE

                }
                findViewById<TextView>(R.id.tvTabTwoName).text =
                    SpannableStringBuilderUtils.set14And9TotalSpan("重量|件x单价", this,"(元/公斤)")
                findViewById<TextView>(R.id.tvTabThreeName).text =
                    SpannableStringBuilderUtils.set14And9TotalSpan("小计", this,"(元)")
                //总收益
                findViewById<TextView>(R.id.totalNumber).text =
                    SpannableStringBuilderUtils.setABCTotalSpan(if ("6" == data.status) {
                        "实际收益:"
                    } else {
                        "预计收益:"
                    }, this, CurrencyTool.changeF2y(data.totalAmount,true), "元")

                //总重量
                findViewById<TextView>(R.id.totalWeight).text =
                    SpannableStringBuilderUtils.setTotalSpan("共", this, data.totalWeight!!, data.newTotalPiece!!)
                //起点地址
                findViewById<TextView>(R.id.tvFromAddress).text = data.block
                // Runs after the pending layout pass. Text longer than 7 characters fixes the
                // width at 140dp. Shorter text writes back whatever width is already in the
                // params.
                findViewById<TextView>(R.id.tvFromAddress).post(Runnable {
                    val params = findViewById<TextView>(R.id.tvFromAddress).layoutParams as LinearLayout.LayoutParams
                    if (findViewById<TextView>(R.id.tvFromAddress).text.length > 7) {
                        params.width = UIUtil.dip2px(this, 140.0)
                    }
                    findViewById<TextView>(R.id.tvFromAddress).layoutParams = params
                })
                //司机信息
                if (data.driverName.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvDriverName).visibility = View.GONE
                    findViewById<TextView>(R.id.tvCallPhone).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvDriverName).text =
                        SpannableStringBuilderUtils.setTotalSpan(data.driverName.orEmpty(), this,"(${data.carNumber})", R.style.style_text_size16_333, R.style.style_text_size12_333)
                    findViewById<TextView>(R.id.tvCallPhone).setOnClickListener {
                        //拨打司机电话
                        try {
                            // Opens the dialer with the number already filled in. Any exception,
                            // such as having no app that handles ACTION_DIAL, is caught and
                            // ignored.
                            val intent = Intent(Intent.ACTION_DIAL)
                            val uri = Uri.parse("tel:${data.driverPhone}")
                            intent.data = uri
                            startActivity(intent)
                        } catch (exception: Exception) {
                        }

                    }
                }

                //结算统计
                if (findViewById<ConstraintLayout>(R.id.clAccountContainer).visibility == View.VISIBLE) {
                    // The container's visibility was set by setStatusView earlier in this same
                    // pass, so this block runs only for statuses "6", "7" and "8". Keep the status
                    // switch above it.
                    findViewById<TextView>(R.id.bidePay).text =
                        SpannableStringBuilderUtils.set14And9TotalSpan("待结算", this,"(个)")
                    findViewById<TextView>(R.id.accountType).text =
                        SpannableStringBuilderUtils.set14And9TotalSpan("已结算", this,"(个)")
                    findViewById<TextView>(R.id.packageType).text =
                        SpannableStringBuilderUtils.set14And9TotalSpan("丢失", this,"(个)")
                    findViewById<TextView>(R.id.deductionType).text =
                        SpannableStringBuilderUtils.set14And9TotalSpan("扣杂", this,"(个/公斤)")
                    findViewById<TextView>(R.id.bidePayText).text = data.setPackNum
                    findViewById<TextView>(R.id.accountText).text = data.payPackNum
                    findViewById<TextView>(R.id.packageText).text = data.losePackNum
                    // Shows the count and the weight joined by a slash; for example, 3 and 1.5
                    // give "3/1.5". A null field appears as "null" because of string templating.
                    findViewById<TextView>(R.id.deductionText).text = "${data.impNUm}/${data.impurityWeight}"
                    findViewById<TextView>(R.id.countTotalNumber).text =
                        SpannableStringBuilderUtils.setABCTotalSpan("已收款:",this, CurrencyTool.changeF2y(data.payPackAmount,true),"元")

                }
                // Uses updatedAt both as the cancel time for status "0" and as the settlement time
                // for status "6".
                setTimeText(data.status, data.createdAt, data.pickTime, data.arriveTime, data.updatedAt)

                //底部地址及源单号
                findViewById<TextView>(R.id.addressName).text = data.block
                findViewById<TextView>(R.id.address).text = data.address
                findViewById<TextView>(R.id.nameAndPhone).text = data.name +" "+data.phone
                // Reservations ("2" and "0") show and copy packSerial; other statuses use serial.
                // The item-click serial below follows the same rule.
                if ("2" == data.status || "0" == data.status) {
                    findViewById<TextView>(R.id.orderSerial).text = data.packSerial
                    findViewById<TextView>(R.id.tvOrderSerialCopy).setOnClickListener {
                        copyText(data.packSerial.orEmpty())
                    }
                } else {
                    findViewById<TextView>(R.id.orderSerial).text = data.serial
                    findViewById<TextView>(R.id.tvOrderSerialCopy).setOnClickListener {
                        copyText(data.serial.orEmpty())
                    }
                }

                // A new listener is set on every response and replaces the old one, so clicks
                // always use the most recent data.
                adapter?.setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.llAccounting -> {
                            val info = adapter.data[position] as AccountingInfo
                            //跳转到订单详情
                            val serial = if ("2" == data.status
                                || "0" == data.status) {
                                data.packSerial
                            } else {
                                data.serial
                            }
                            // A null typeCode is sent as "0".
                            PackStatusDetailActivity.actionStart(this, serial.orEmpty(),info.cateId,info.status,info.batch,info.typeCode ?: "0")
                        }
                    }
                }

                //运单单号
                if (TextUtils.isEmpty(data.carSerial)) {
                    findViewById<TextView>(R.id.waybillSerial).visibility = View.GONE
                    findViewById<TextView>(R.id.waybillSerialText).visibility = View.GONE
                    findViewById<TextView>(R.id.tvWaybillSerialCopy).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.waybillSerial).text = data.carSerial
                    findViewById<TextView>(R.id.tvWaybillSerialCopy).setOnClickListener {
                        copyText(data.carSerial.orEmpty())
                    }
                }

                //预约中显示取消预约按钮
                if ("2" == data.status) {
                    // Only a reservation still in progress ("2") shows the cancel button.
                    findViewById<TextView>(R.id.btnOrders).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.btnOrders).visibility = View.GONE
                }

                //点击取消预约
                findViewById<TextView>(R.id.btnOrders).setOnClickListener {
                    // The trailing lambda asks the view model to cancel using packSerial, which
                    // must be non-null there. A successful cancel comes back through cancelResult
                    // in initData.
                    makeTipsDialog(R.layout.dialog_tips, "您确定取消预约订单吗?", "", positive = "再想想", negative = "取消订单", positiveListener = { _, result ->
                        result
                    }) { _, _ ->
                        viewModel.cancelReserveClearedOrder(data.packSerial!!)
                        // The value returned from this lambda is handed back to makeTipsDialog.
                        false
                    }
                }

            }
        }

    /**
     * 设置时间文本
     */
    fun setTimeText(
        status: String?,
        createTimeT: String?,
        pickTimeT: String?,
        arriveTimeT: String?,
        finishTimeT: String?,
    ) {
        // Every row is hidden when its time is null or empty, so missing times leave no blank
        // label.
        setVisibility(findViewById(R.id.createOrderTimeText), "创建时间", findViewById(R.id.createOrderTime), createTimeT)
        // Status "0" relabels this row as the cancel time and fills it from finishTimeT instead of
        // pickTimeT.
        setVisibility(findViewById(R.id.pickUpTimeText), if (status == "0") "取消时间" else "取货时间", findViewById(R.id.pickUpTime), if (status == "0") finishTimeT else pickTimeT)
        setVisibility(findViewById(R.id.arriveTimeText), "到达时间", findViewById(R.id.arriveTime), arriveTimeT)
        // Status "1" hides the pickup and arrival rows even when times exist, because this runs
        // after the setVisibility calls above.
        if (status == "1") {
            findViewById<TextView>(R.id.pickUpTimeText).visibility = View.GONE
            findViewById<TextView>(R.id.pickUpTime).visibility = View.GONE
            findViewById<TextView>(R.id.arriveTimeText).visibility = View.GONE
            findViewById<TextView>(R.id.arriveTime).visibility = View.GONE
        }
        // Passing null for any status other than "6" hides the settlement-time row. For example,
        // status "8" with an updatedAt value still hides it.
        setVisibility(findViewById(R.id.finishText), "结算时间", findViewById(R.id.finishTime), if (status == "6") finishTimeT else null)
    }

    /**
     *  设置时间文本及显示状态
     */
    private fun setVisibility(textNameView: TextView, nameText: String?, textView: TextView, text: String?) {
        // The label text is written only in the visible branch, so a hidden row keeps its earlier
        // label.
        if (TextUtils.isEmpty(text)) {

            textView.visibility = View.GONE
            textNameView.visibility = View.GONE
        } else {

            textView.visibility = View.VISIBLE
            textNameView.visibility = View.VISIBLE
            textView.text = text
            textNameView.text = nameText
        }
    }

    /**
     * 设置状态UI
     */
    fun setStatusView(orderStatus: String?, addressText: String? = "",accountContainer: Int = View.GONE, ) {

        // addressText defaults to "" and accountContainer to GONE. So statuses "0" and "2", and
        // unknown ones, show no destination and hide the settlement statistics.
        findViewById<TextView>(R.id.titleName).text = orderStatus

        findViewById<TextView>(R.id.tvToAddress).text = addressText

        // The destination text and its icon are only ever made visible here, never hidden. An
        // empty addressText just clears the text.
        if (!TextUtils.isEmpty(addressText)) {

            findViewById<TextView>(R.id.tvToAddress).text = addressText
            findViewById<ImageView>(R.id.ivToImg).visibility = View.VISIBLE//出现占位图
            findViewById<TextView>(R.id.tvToAddress).visibility = View.VISIBLE
        }

        //结算统计 container
        findViewById<ConstraintLayout>(R.id.clAccountContainer).visibility = accountContainer
    }
}
