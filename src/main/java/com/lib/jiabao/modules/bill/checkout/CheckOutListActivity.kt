/*
 * Shows check-out records, with a month filter. initView wires the title bar, the list adapter and
 * a SelectTime picker stored in BillViewModel. Choosing a month rewrites mRequestDate and
 * refetches. initData starts the first fetch and observes viewModel.checkOut, switching between
 * the list and an empty view. onDestroy drops the picker reference.
 */
package com.lib.jiabao.modules.bill.checkout

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zenvifen.httpclient.network.model.CheckOutRecord
import com.calnevik.modulebase.base.BaseCommonActivity
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.bill.checkout.CheckOutAdapter
import com.lib.jiabao_w.modules.bill.checkout.CheckOutDetailActivity
import com.lib.jiabao_w.viewmodels.BillViewModel
import com.lib.jiabao_w.widget.SelectTime
import kotlinx.android.synthetic.main.activity_checkout_list.*

class CheckOutListActivity : BaseCommonActivity() {
    companion object {
        /**
         * No extras are passed, so the screen starts with whatever request date BillViewModel
         * already holds.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, CheckOutListActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Activity-scoped, so it survives configuration changes along with the picker and request date
    // it stores.
    val viewModel: BillViewModel by viewModels()
    private var checkOutAdapter: CheckOutAdapter? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_checkout_list
    }

    override fun initView() {
        BarUtils.setStatusBarLightMode(this, true)
        loadingAnimation(viewModel)
        title_back.setOnClickListener { finish() }

        title_name.text = "扎帐记录"
        title_right.text = "筛选"
        title_right.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        title_right.setOnClickListener {
            // The picker is assigned further down in initView before any click can arrive; the
            // safe call only matters after onDestroy clears it.
            viewModel.mSelectTime?.show(window.decorView.rootView)
        }

        checkOutAdapter = CheckOutAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = checkOutAdapter

        // The picker lives in the ViewModel and is released when the activity is destroyed, so it
        // is only created when none exists yet.
        if (viewModel.mSelectTime == null) {
            viewModel.mSelectTime = SelectTime(this)
        }
        viewModel.mSelectTime?.setOnFinishListener { year, month ->
            viewModel.mRequestDate = "$year-${if (month + 1 <= 9) "0" else ""}${month + 1}"
            // Reloads with the new date; the observer registered in initData then redraws the
            // list.
            viewModel.getCheckoutRecord()
        }

        checkOutAdapter?.setOnItemClickListener { adapter, view, position ->
            val serial = (adapter.data[position] as CheckOutRecord).id
            serial?.also {
                CheckOutDetailActivity.actionStart(this, it)
            }
        }
    }

    override fun initData() {
        viewModel.getCheckoutRecord()
        viewModel.checkOut.observe(this, Observer {
            // A null data, a null list or an empty list all show the empty view. The adapter keeps
            // its previous rows, which are only hidden.
            if (it.data?.list != null && it.data!!.list!!.isNotEmpty()) {
                checkOutAdapter?.setNewData(it.data!!.list)
                empty.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            } else {
                empty.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            }
        })
    }

    override fun onDestroy() {
        // Cleared before super because the ViewModel can outlive this activity, and the SelectTime
        // it holds was built with this activity as its context.
        viewModel.mSelectTime = null
        super.onDestroy()
    }


}
