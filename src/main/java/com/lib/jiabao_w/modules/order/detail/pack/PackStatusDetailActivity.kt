/*
 * Shows the package list for one category of an order batch, with a colored status badge, totals,
 * price and a confirm bar. The serial, category, batch, status and billing type come from the
 * launching Intent and feed every request. The view is reloaded on each resume and on network
 * reconnect. Each emission of the view model's packStatusData fills all figures and the list.
 * Confirming a category goes straight to the repository, then switches the local status to
 * settled, redraws the badge, queries again and posts "confirmCate" on LiveDataBus.
 */
package com.lib.jiabao_w.modules.order.detail.pack

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.repository.Injection

import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.PackStatusListAdapter
import com.lib.jiabao_w.modules.order.detail.appeal.AppealActivity
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.tool.DensityUtil
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils
import com.lib.jiabao_w.viewmodels.OrderListViewModel
import com.noober.background.drawable.DrawableCreator
import com.zhehe.common.util.SpEditor

import kotlinx.android.synthetic.main.activity_pack_status_detail.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import unnamed.showToast

/**
 *@Description 订单列表-详情列表-包裹列表
 */

class PackStatusDetailActivity : BaseCommonActivity() {
    /**
     * Read from shared preferences when the activity is constructed; it is only used as the first
     * argument of makeConfirm.
     */
    val id: String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")
    val viewModel by viewModels<OrderListViewModel>()
    var adapter: PackStatusListAdapter? = null
    var serial = ""
    var cateId = ""
    var batch = ""  // 批次
    var status = ""
    /**
     * "1" means piece-based counting; any other value is treated as weight-based. It is
     * overwritten from the Intent in initView before the adapter is built.
     */
    var type: String  = "0" //0：计重  1：计件

    override fun getLayoutID(): Int = R.layout.activity_pack_status_detail

    override fun initView() {
        loadingAnimation(viewModel)
        title_back.setOnClickListener { finish() }
        title_name.setText("包裹列表")
        // Each `!!` throws if the extra is missing or null. actionStart accepts null for cateId,
        // status and batch, so passing null there fails here.
        serial = intent.getStringExtra("serial")!!
        cateId = intent.getStringExtra("cateId")!!
        batch = intent.getStringExtra("batch")!!
        status = intent.getStringExtra("status")!!
        // Must be assigned before initRecycler, because the adapter receives type when it is
        // constructed.
        type = intent.getStringExtra("type")!!

        initRecycler()

        setViewBackground()
    }

    /**
     * Requesting on every resume makes the list reload after returning from AppealActivity.
     */
    override fun onResume() {
        super.onResume()
        requestData()
    }

    private fun initRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(this@PackStatusDetailActivity)
        adapter = PackStatusListAdapter(type,ArrayList())
        recyclerView.adapter = adapter
    }

    /**
     * 网络请求
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        super.onConnected(networkType)
        // Also reloads when the network comes back, so a resume and a reconnect together can issue
        // two queries.
        requestData()
    }

    private fun requestData() {

        // The appeal action is wired only for these two statuses. Whether it is enabled is decided
        // later by appealCode in the observer, which overrides the color set here.
        if (status == "12" || status == "6") { //待确认 或者 已结算
            title_right.text = "申诉"
            title_right.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            title_right.setOnClickListener {
                AppealActivity.actionStart(this@PackStatusDetailActivity, serial, cateId)
            }
        }

        viewModel.queryPackStatusDetail(serial, cateId, batch)
    }


    /**
     * liveData，数据回调
     */
    override fun initData() {
        super.initData()
        // Runs once per emission of packStatusData. The unit labels are rebuilt each time from the
        // activity's type, not from the response.
        viewModel.packStatusData.observe(this@PackStatusDetailActivity, Observer {
            packNum.text = SpannableStringBuilderUtils.set14And9TotalSpan("包裹数", this@PackStatusDetailActivity, "(个)")

            if(type == "1"){
                allWeightType.text = SpannableStringBuilderUtils.set14And9TotalSpan("总件数",this@PackStatusDetailActivity,"(件)")
                deductionType.text = SpannableStringBuilderUtils.set14And9TotalSpan("扣杂",this@PackStatusDetailActivity,"(件)")
                tvFloatPriceUnit.text = "元/件"
            }else{
                allWeightType.text = SpannableStringBuilderUtils.set14And9TotalSpan("总重量",this@PackStatusDetailActivity, "(公斤)")
                deductionType.text = SpannableStringBuilderUtils.set14And9TotalSpan("扣杂",this@PackStatusDetailActivity, "(公斤)")
                tvFloatPriceUnit.text = "元/公斤"
            }

            adapter?.setNewData(it?.list)
            packNumText.text = it.packTotalNum
            countName.text = "${it?.parentName}/${it?.cateName}"
            deductionText.text = it.impurityWeight
            allWeightText.text = it.totalWeight
            // Only appealCode "1" enables the appeal button. Any other value greys it out and
            // disables it.
            if (it.appealCode == "1") {
                title_right.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                title_right.isEnabled = true
            } else {
                title_right.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
                title_right.isEnabled = false
            }

            // This label uses the response's status, while the confirm bar below uses the
            // activity's status field. For example, a response status of "8" shows "参考回收价格:".
            countTotalNumber.text = SpannableStringBuilderUtils.setBlackTotalSpan(
                if (it.status == "0" || it.status == "2" || it.status == "1" || it.status == "8") "参考回收价格:" else "回收价格:",
                this,
                CurrencyTool.changeF2y(it.price, true),
                if(type=="1") "元/件" else "元/公斤"
            )

            if (status == "12" || status == "6") {//待确认 | 已结算
                llSure.visibility = View.VISIBLE
                // With status "12" the bar and the confirm button are shown. With "6" only the
                // earnings text is visible.
                btnOrders.visibility = if (status == "12") View.VISIBLE else View.GONE
                tvTotalPrice.text = SpannableStringBuilderUtils.setRedTotalSpan("实际收益: ", this, CurrencyTool.changeF2y(it.totalAmount), "元")
                btnOrders.setOnClickListener {
                    makeConfirm(id,serial,cateId,batch)
                }
            } else {
                llSure.visibility = View.GONE
            }

            // If diffPrice is positive, it gets a "+" prefix, red text and an up icon. If
            // negative, the value is shown as converted, with green text and a down icon. A zero
            // or null diffPrice leaves tvFloatPrice as it was.
            val mDiffPrice = it.diffPrice
            mDiffPrice?.apply {
                if (mDiffPrice.toDouble() > 0) {
                    tvFloatPrice.text = "+" + CurrencyTool.changeF2y(mDiffPrice)
                    tvFloatPrice.setTextColor(ContextCompat.getColor(this@PackStatusDetailActivity, R.color.red))
                    tvFloatPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_float_up, 0, 0, 0)
                    tvFloatPriceUnit.visibility = View.VISIBLE
                } else if(mDiffPrice.toDouble() <0){
                    tvFloatPrice.text = ""+ CurrencyTool.changeF2y(mDiffPrice).toString()
                    tvFloatPrice.setTextColor(ContextCompat.getColor(this@PackStatusDetailActivity, R.color.color_00B496))
                    tvFloatPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_float_down, 0, 0, 0)
                    tvFloatPriceUnit.visibility = View.VISIBLE
                }
            }
        })
    }


    private fun setViewBackground() {
        // Unknown status codes fall back to the 已取消 label, the same as "0".
        val mStatus =  when (status) {
            "0" -> "已取消"
            "1" -> "待取货"
            "2" -> "预约中"
            "6" -> "已结算"
            "8" -> "待结算"
            "12" -> "待确认"
            "15" -> "部分取货"
            "16" -> "已取货"
            "17" -> "部分结算"
            else -> "已取消"
        }

        // Groups statuses into four styles: 0 is grey, 1 is red on a pale red background, 2 is the
        // primary color, and 3 is dark text. For example, "12" maps to 1, giving color_E51810 text
        // on color_FEF3F2.
        val textStatus =  when (status) {
            "0" -> 0
            "1" -> 3
            "2" -> 1
            "6" -> 2
            "8" -> 3
            "12" -> 1
            "15" -> 3
            "16" -> 3
            "17" -> 3
            else -> 0
        }

        val backColor = if (textStatus == 1) {
            ContextCompat.getColor(this, R.color.color_FEF3F2)
        } else {
            ContextCompat.getColor(this, R.color.backgroundPrimary)
        }

        val textColor = when (textStatus) {
            0 -> ContextCompat.getColor(this, R.color.color_999999)
            1 -> ContextCompat.getColor(this, R.color.color_E51810)
            2 -> ContextCompat.getColor(this, R.color.colorPrimary)
            3 -> ContextCompat.getColor(this, R.color.color_333333)
            else -> ContextCompat.getColor(this, R.color.color_999999)
        }
        tvOrderStatus.setTextColor(textColor)
        tvOrderStatus.text = mStatus
        // Builds a pill-shaped badge with a 20dp corner radius, filled with the background color
        // chosen above.
        tvOrderStatus.background = DrawableCreator.Builder()
                .setCornersRadius(DensityUtil.dip2px(20f))
                .setSolidColor(backColor).build()
    }


    /**
     * 品类确认
     */
    private fun makeConfirm(id: String, serial: String, cateId: String, bath: String) = Injection.provideUserRepository(MainApplication.app)
            .makeConfirm(id, serial, cateId, bath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractCustomSubscriberKT<DefaultResponse>() {
                // On success, status is set to "6" locally, so the badge turns primary-colored.
                // The following requestData keeps the appeal action and shows the bar without the
                // confirm button.
                override fun next(t: DefaultResponse) {
                    status = "6"
                    setViewBackground()
                    requestData()
                    // Notifies any screen listening on the "confirmCate" channel that a category
                    // was confirmed.
                    LiveDataBus.get().with("confirmCate").postValue("success")
                    t.msg.showToast()
                }
            })

    companion object {

        // Writes all five extras that initView reads with `!!`.
        fun actionStart(context: Context, serial: String = "", cateId: String? = "", status: String? = "",batch:String?,type:String) {
            val intent = Intent(context, PackStatusDetailActivity::class.java)
            intent.putExtra("serial", serial)
            intent.putExtra("cateId", cateId)
            intent.putExtra("status", status)
            intent.putExtra("batch",batch)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }
}
