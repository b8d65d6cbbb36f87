/*
 * Shows a paged list of orders with pull-to-refresh and load-more. The refresh and load-more
 * listeners change page, then call initData, which asks OrderListViewModel for that page. The
 * deviceList observer reads the same page field to decide whether to replace or append rows.
 * Refresh state, the empty view and the adapter are all updated there, so page must not change
 * while a request is in progress.
 */
package com.lib.jiabao_w.modules.order.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.Order
import com.calnevik.modulebase.base.BaseCommonFragment
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.MyOrderListAdapter
import com.lib.jiabao_w.viewmodels.OrderListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MyOrderListFragment : BaseCommonFragment() {

    private lateinit var adapter: MyOrderListAdapter

    private val viewModel: OrderListViewModel by viewModels()
    /**
     * This is the 1-based page number of the last request. It is reset to 1 by refresh and by
     * reconnection, and increased by load-more.
     */
    private var page = 1
    /**
     * This is also the threshold for a short first page: fewer rows than this means there is
     * nothing more to load.
     */
    private val pageSize = 10

    override fun initView() {
        fragmentView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        adapter = MyOrderListAdapter(R.layout.company_device_order_list_item)
        fragmentView.findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = this@MyOrderListFragment.adapter

        }

        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // The page is reset before initData so the request and the observer both treat
                    // the result as a fresh first page.
                    page = 1
                    // This clears any earlier "no more data" state so load-more can work again
                    // after a refresh.
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
                    initData()
                }
            })
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // The observer will see a page above 1 and append these rows instead of
                    // replacing them.
                    page++
                    initData()
                }
            })

        initDataObserver()
    }

    private fun initDataObserver() {
        viewModel.deviceList.observe(this, object : Observer<List<Order>> {
            override fun onChanged(userlist: List<Order>) {
                // The page field is read when the result arrives, not when it was requested.
                if (page == 1) {
                    if (userlist.size > 0) {
                        // For example, 7 rows on page 1 is less than 10, so load-more is turned
                        // off. A full 10 rows leaves it on.
                        if (userlist.size < pageSize) {
                            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .setEnableLoadMore(false)
                        } else {
                            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .setEnableLoadMore(true)
                        }
                        adapter.setNewData(userlist)
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                            View.VISIBLE
                        fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility = View.GONE
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

                    } else {
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                            View.GONE
                        fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility = View.VISIBLE
                    }


                } else {
                    adapter.addData(userlist)
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }

                // For example, with totalPage 3, reaching page 3 marks the footer as having no
                // more data, whether this is the first page or a loaded one.
                if (page == viewModel.totalPage) {
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMoreWithNoMoreData()
                }

                // This refreshes all rows after the data has been replaced or appended above.
                adapter.notifyDataSetChanged()


            }
        })
    }

    /**
     * Reloads from page 1 when the network comes back.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        page = 1
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
        initData()
    }

    override fun initData() {
        // Each call loads one page, using the current page and pageSize. The result arrives
        // through deviceList, not as a return value.
        viewModel.brokeOrderList(page, pageSize)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_my_order_list
    }

    companion object {
        fun getInstance(): MyOrderListFragment {
            return MyOrderListFragment()
        }
    }
}
