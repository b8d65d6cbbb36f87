/*
 * Shows cleared reservation orders in a RecyclerView, with pull-to-refresh and load-more paging
 * driven by OrderListViewModel.page. initView wires the list, the adapter and the refresh
 * listeners, then subscribes to the view model's LiveData. initData issues the requests, and
 * results arrive through those observers. Refresh sets the page to 1, which also triggers the
 * page-one-only request. Load-more only advances the page.
 */
package com.lib.jiabao_w.modules.home.orders

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.OrderInfo
import cn.com.zenvifen.httpclient.network.model.ReservationOrderInfo
import com.calnevik.modulebase.base.BaseCommonFragment
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.orders.adapter.ReserveOrderListAdapter
import com.lib.jiabao_w.modules.order.fragment.ClearOrderListFragment
import com.lib.jiabao_w.viewmodels.OrderListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Deprecated("7.3.0弃用")
class CompleteOrderFragment : BaseCommonFragment() {
    companion object {
        fun getInstance(): ClearOrderListFragment {
            return ClearOrderListFragment()
        }
    }

    private var clearedOrderList = mutableListOf<ReservationOrderInfo>()
    /**
     * Assigned in initView before the observers are registered, so the observer callback can use
     * it.
     */
    private lateinit var adapter: ReserveOrderListAdapter
    override fun getLayoutID(): Int {
        return R.layout.fragment_my_order_list
    }
    private val viewModel: OrderListViewModel by viewModels()
    override fun initView() {
        loadingAnimation(viewModel)
        getFragmentView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        adapter = ReserveOrderListAdapter(R.layout.adapter_reservation_item)
        getFragmentView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            if (adapter.data != null) {
                // The cast requires every adapter item to be an OrderInfo, otherwise it throws
                // ClassCastException.
                val orderInfo = adapter.data[position] as OrderInfo
                if (orderInfo.status == "2") {

                }
            }


        }

        clearedOrderList.clear()
        getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            viewModel.page = 1
            clearedOrderList.clear()
            // Clears the no-more-data flag so load-more works again after an earlier last page.
            getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
            initData()

        }
        getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Advances the page before loading. For example, page 1 becomes 2, and initData then
            // skips the page-one-only request.
            viewModel.page += 1
            initData()
        }

        initDataObserver()
    }

    private fun initDataObserver() {
        viewModel.subscribeClearedOrderList.observe(this) {
            if (!it.isNullOrEmpty()) {
                it.forEach { }
                adapter.notifyDataSetChanged()
            }
            // Runs on null or empty results as well, so the refresh indicator stops in every case.
            getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        viewModel.clearedOrderList.observe(this) {
            // 已保洁列表
        }
    }

    override fun initData() {
        viewModel.getClearedOrderList("0")
        // The subscribed cleared list is requested only on the first page.
        if(viewModel.page == 1){
            viewModel.getSubscribeClearedOrderList_2()
        }
    }

    /**
     * Reloads using the current page value rather than resetting it to 1.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
     initData()
    }
}
