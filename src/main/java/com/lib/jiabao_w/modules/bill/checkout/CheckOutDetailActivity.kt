/*
 * Shows one check-out's detail. actionStart passes the record id as the "id" extra, and initView
 * reads it and wires the title bar and a RecyclerView using CheckOutDetailAdapter. initData asks
 * BillViewModel for the detail and observes checkOutDetail. Each emitted response fills the
 * per-point list, the date label and a signed total profit.
 */
package com.lib.jiabao_w.modules.bill.checkout

import android.content.Context
import android.content.Intent

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zenvifen.httpclient.network.model.CheckOutDetailResponse

import com.calnevik.modulebase.base.BaseCommonActivity
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.viewmodels.BillViewModel

import kotlinx.android.synthetic.main.activity_check_out_detail.*

class CheckOutDetailActivity : BaseCommonActivity() {

    // Scoped to this activity through viewModels, so the fetched detail is kept across
    // configuration changes.
    val viewModel by viewModels<BillViewModel>()
    private var id = ""
    private var checkOutDetailAdapter: CheckOutDetailAdapter? = null

    companion object {
        fun actionStart(context: Context, id: String) {
            val intent = Intent(context, CheckOutDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutID() = R.layout.activity_check_out_detail
    override fun initView() {
        BarUtils.setStatusBarLightMode(this, true)
        loadingAnimation(viewModel)
        // The !! throws if the extra is missing, so the screen must be opened through actionStart.
        id = intent.getStringExtra("id")!!
        title_back.setOnClickListener {
            finish()
        }
        title_name.text = "账单详情"
        checkOutDetailAdapter = CheckOutDetailAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = checkOutDetailAdapter
    }

    override fun initData() {
        viewModel.getCheckOutDetail(id)
        // LiveData keeps its latest value, so a result set before this observer attaches is still
        // delivered once the activity is active.
        viewModel.checkOutDetail.observe(this, Observer<CheckOutDetailResponse> {
            // The list is replaced only for a non-empty detail; a null or empty one leaves the
            // adapter's current rows in place.
            if (it.data?.detail != null) {
                if (it.data!!.detail!!.isNotEmpty()) {
                    checkOutDetailAdapter?.setNewData(it.data?.detail)
                }
            }
            result.text = it.data?.date
            it.data?.let {
                val totalProfit = it.totalProfit
                if (totalProfit != null) {
                    // Uses the same sign rule as CheckOutAdapter: "8" becomes "+8" in red, and
                    // "-8" stays as it is and turns color_00B496. A value of "0" leaves the money
                    // view untouched.
                    val profit = totalProfit.toDouble()
                    if (profit > 0) {
                        money.text = "+$totalProfit"
                        money.setTextColor(ContextCompat.getColor(this, R.color.red))
                    } else if (profit < 0) {
                        money.text = totalProfit
                        money.setTextColor(ContextCompat.getColor(this, R.color.color_00B496))
                    }
                }
            }
        })
    }
}
