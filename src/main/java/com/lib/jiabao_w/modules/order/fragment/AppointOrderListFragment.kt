/*
 * Shows a paged, pull-to-refresh list of appointment orders that the user can open, take or call
 * about. initView sets up the list and refresh layout, registers click handlers and calls
 * initDataObserver. initData asks OrderListViewModel for the current page, and the itemList
 * observer either replaces the list (page 1) or appends to it. The mutable page field is shared by
 * refresh, load-more, the observers and onConnected, so each caller sets it before calling
 * initData. Taking an order goes through a confirm dialog to orderBulkTake, and its doorData
 * result triggers a reload from page 1.
 */
package com.lib.jiabao_w.modules.order.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse

import com.calnevik.modulebase.base.BaseCommonFragment
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.AppointOrderAdapter
import com.lib.jiabao_w.ui.main.recycling.AppointOrderDetailsActivity
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.viewmodels.OrderListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 预约订单列表
 */
@Deprecated("7.3.0弃用")
class AppointOrderListFragment : BaseCommonFragment() {
    private val viewModel: OrderListViewModel by viewModels()
    private lateinit var adapter: AppointOrderAdapter
    /**
     * One-based page number of the next request; the itemList observer reads it to decide between
     * replacing and appending.
     */
    private var page = 1
    /**
     * A first page shorter than this means there is nothing more, so load-more is switched off;
     * for example 7 results disables it, 10 keeps it on.
     */
    private val pageSize = 10

    companion object {
        fun getInstance(): AppointOrderListFragment {
            return AppointOrderListFragment()
        }
    }



    override fun getLayoutID(): Int {
        return R.layout.fragment_my_order_list
    }


    override fun initView() {
        fragmentView.findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(requireContext())
        adapter = AppointOrderAdapter(R.layout.appoint_order_list_item)
        fragmentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                page = 1
                // Clears the no-more-data state set when the last page was reached, so load-more
                // works again after a refresh.
                fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
                initData()
            }
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is advanced before the request so the observer sees a page above 1 and
            // appends the results.
            page++
            initData()
        }
        adapter.setOnItemClickListener { adapter1, _, position ->
            val bean = adapter1.getItem(position) as RecyclingOrderResponse.DataBean.ListBean?
            val intent = Intent()
            intent.putExtra("SERIAL", bean?.serial)
            intent.setClass(requireContext(), AppointOrderDetailsActivity::class.java)
            startActivityForResult(intent, 2)
        }
        adapter.setOnItemChildClickListener(object : AppointOrderAdapter.OnItemChildClickListener {
            override fun onItemChildClick(view: View?, position: Int) {
                val bean: RecyclingOrderResponse.DataBean.ListBean? =
                    adapter.getItem(position) as RecyclingOrderResponse.DataBean.ListBean?
                when (view?.id) {

                    R.id.tv_Orders -> {//接单按钮
                        CustomStyleDialog.confirmOrderDialog(
                            context,
                            object : CustomStyleDialog.DialogOnClickCallBack {
                                override fun rightOnClick() {
                                    // Nothing is sent if the row or its serial is null; the
                                    // outcome arrives through doorData.
                                    bean?.let {
                                        it.serial?.let { it1 -> viewModel.orderBulkTake(it1) }
                                    }
                                }
                            }
                        )
                    }
                    R.id.img_call_phone -> {//打电话
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:" + bean?.telephone)
                        intent.data = data
                        startActivity(intent)
                    }
                }
            }
        })
        initDataObserver()
    }


    private fun initDataObserver() {
        viewModel.itemList.observe(this,
            Observer<RecyclingOrderResponse> { t ->
                if (page == 1) {
                    // Only a non-empty first page replaces the adapter data; an empty one swaps
                    // the list for the empty view and leaves the adapter untouched.
                    if (t.data.list.size>0){
                        if (t.data.list.size < pageSize){
                            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .setEnableLoadMore(false) //不足一页，关闭加载更多
                        }else{
                            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .setEnableLoadMore(true)
                        }

                        adapter.setNewData(t.data.list)
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                            View.VISIBLE
                        fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility =
                            View.GONE
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                    }else{
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                            View.GONE
                        fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility =
                            View.VISIBLE
                    }

                } else {
                    // Later pages are appended to what is already shown and end the load-more
                    // animation.
                    adapter.addData(t.data.list)
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                }
                // Compares the requested page with the server's total_page; for example with
                // total_page 3, the response to page 3 stops further loading.
                if (page == t.data.total_page) {
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMoreWithNoMoreData()
                }
                adapter.notifyDataSetChanged()
            })
        // After taking an order the list is reloaded from page 1, replacing what is shown.
        viewModel.doorData.observe(this, Observer<DefaultResponse> {
            ToastUtils.showShort(it.message)
            page = 1
            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
            initData()
        })

    }

    override fun initData() {
        // Requests the page currently held in page; callers set page first (1 for a reload,
        // incremented for load-more).
        viewModel.appointOrderList(page, pageSize)
    }

    /**
     * Reconnecting reloads from page 1.
     */
    override fun onConnected(type: NetworkUtils.NetworkType) {
        page = 1
        // Same reset as a manual refresh, so load-more is re-enabled if the last page had been
        // reached.
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
        initData()
    }


}
