/*
 * Shows a paged list of position orders, fetched ten at a time through OrderListViewModel and
 * drawn by PositionOrderAdapter inside a pull-to-refresh layout. The page field is shared state:
 * refresh, reconnect and load-more each set it before calling initData, and the itemList observer
 * reads it when the result arrives to decide whether to replace the list (page 1) or append to it.
 * Load-more is turned off when a first page comes back short or when page reaches the server's
 * total_page.
 */
package com.lib.jiabao_w.modules.order.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnevik.modulebase.base.BaseCommonFragment
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.PositionOrderAdapter
import com.lib.jiabao_w.viewmodels.OrderListViewModel
import kotlinx.android.synthetic.main.fragment_my_order_list.view.*

class PositionOrderListFragment : BaseCommonFragment() {

    companion object {
        fun getInstance(): PositionOrderListFragment {
            val fragment = PositionOrderListFragment()
            return fragment
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_my_order_list
    }

    // Scoped to this fragment, so the view model and its itemList live as long as the fragment
    // does, across configuration changes.
    private val viewModel by viewModels<OrderListViewModel>()
    private lateinit var adapter: PositionOrderAdapter
    private var page: Int = 1                      // 当前页数，默认第一页
    // Also the threshold the observer uses: a first page with fewer than pageSize rows means there
    // is nothing more to load.
    private val pageSize: Int = 10

    override fun initView() {
        //list数据
        fragmentView.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = PositionOrderAdapter(R.layout.position_order_list_item)
        fragmentView.recyclerView.adapter = adapter

        //设置下拉刷新
        fragmentView.refreshLayout.setOnRefreshListener {
            // Page 1 makes the observer replace the list; resetNoMoreData clears the locked state
            // set at the last page, so load-more can fire again.
            page = 1
            fragmentView.refreshLayout.resetNoMoreData()
            initData()
        }

        //上拉加载
        fragmentView.refreshLayout.setOnLoadMoreListener {
            // Raised before the request, so when the result arrives the observer sees a page above
            // 1 and appends instead of replacing.
            page++
            initData()
        }

        initDataObserver()
    }

    private fun initDataObserver() {
        viewModel.itemList.observe(this, Observer { data ->
            if (page == 1) {
                if (data.data.list.size > 0) {
                    // 分页，结果不足
                    if (data.data.list.size < pageSize) {
                        fragmentView.refreshLayout.setEnableLoadMore(false)
                    } else {
                        fragmentView.refreshLayout.setEnableLoadMore(true)
                    }
                    // 下拉刷新
                    adapter.setNewData(data.data.list)
                    fragmentView.refreshLayout.visibility = View.VISIBLE
                    fragmentView.empty.visibility = View.GONE
                    fragmentView.refreshLayout.finishRefresh()
                } else {
                    //空数据
                    fragmentView.refreshLayout.visibility = View.GONE
                    fragmentView.empty.visibility = View.VISIBLE
                }
            } else {
                //上滑加载
                adapter.addData(data.data.list)
                fragmentView.refreshLayout.finishLoadMore()
            }
            // Example: if total_page is 3, the third load appends its rows and then locks
            // load-more until a refresh or reconnect calls resetNoMoreData.
            if (page == data.data.total_page) {
                fragmentView.refreshLayout.finishLoadMoreWithNoMoreData() //设置之后，将不会再触发加载事件
            }
            adapter.notifyDataSetChanged()
        })
    }

    override fun initData() {
        viewModel.positionOrderList(page, pageSize)
    }

    // Every reconnect reloads from page 1, so the observer replaces the list instead of appending.
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        page = 1
        fragmentView.refreshLayout.resetNoMoreData()
        initData()
    }

}
