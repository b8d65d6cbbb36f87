/*
 * Shows a paged, pull-to-refresh list of cleared orders for the status passed in the arguments,
 * and opens a detail screen when a row is tapped. Refresh, reconnecting, the bus event and
 * initData reset the view model's page to 1 before calling requestData, while load-more increments
 * it. One observer on the view model's list then uses the current page to decide whether to
 * replace or append rows. clearedOrderList mirrors what the adapter shows.
 */
package com.lib.jiabao_w.modules.order.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.OrderInfo
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.ClearOrderListAdapter
import com.lib.jiabao_w.modules.order.detail.ClearedOrderDetailStatusActivity
import com.lib.jiabao_w.viewmodels.OrderListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.buildins.UIUtil

class ClearOrderListFragment : BaseCommonFragment() {

    /**
     * Holds the page, pageSize and totalPage counters that this fragment reads and writes, plus
     * the observed clearedOrderList.
     */
    private val viewModel by viewModels<OrderListViewModel>()

    /**
     * Order status filter. It stays null without a "status" argument, and then requestData sends
     * nothing.
     */
    var status: String? = null
    /**
     * Rows loaded so far, used to rebuild page 1 and to bound the auto-scroll in smoothScrollBy.
     */
    private var clearedOrderList = mutableListOf<OrderInfo>()
    private lateinit var adapter: ClearOrderListAdapter

    private lateinit var hLayoutManager: LinearLayoutManager




    override fun initView() {

        loadingAnimation(viewModel)

        // Read before the listeners and the first request, since requestData and item clicks both
        // use status.
        arguments?.apply {
            status = getString("status")
        }

        upAndDownRefresh()
        initRecycler()
        // A true value on "cancelReserve" triggers a reload. The page counter and local list are
        // reset after the request is issued either way.
        LiveDataBus.get()
            .with("cancelReserve", Boolean::class.java)
            .observe(this, Observer {
                if (it) {
                    requestData()
                }

                viewModel.page = 1
                clearedOrderList.clear()
            })
    }

    /**
     * A regained connection is treated as a fresh first-page load, also clearing any earlier
     * no-more-data state.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        viewModel.page = 1
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
        requestData()
    }

    private fun initRecycler() {
        hLayoutManager = object : LinearLayoutManager(requireContext()) {
        }
        fragmentView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = hLayoutManager

        adapter = ClearOrderListAdapter(R.layout.clear_order_list_item)
        fragmentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Looks up the OrderInfo at the tapped position and passes its serial with this fragment's
        // status to the detail screen.
        adapter.setOnItemClickListener { adapter, _, position ->
            adapter.data?.run {
                (get(position) as OrderInfo).run {
                    ClearedOrderDetailStatusActivity.actionStart(
                        requireContext(),
                        serial,
                        status!!
                    )
                }

            }
        }
    }





    companion object {
        /**
         * Stores status in the arguments bundle, where initView reads it back.
         */
        fun getInstance(status: String): ClearOrderListFragment {
            return ClearOrderListFragment().apply {
                val bundle = Bundle()
                bundle.putString("status", status)
                arguments = bundle
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_my_order_list
    }


    /**
     * 上下拉刷新组件
     */
    private fun upAndDownRefresh() {
        // Pull-down resets to page 1 and clears the no-more-data flag so load-more works again
        // after reaching the list end.
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { _ ->
            viewModel.page = 1
            clearedOrderList.clear()
            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
            requestData()

        }
        // Pull-up asks for the next page; the observer appends those rows because page is then
        // above 1.
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            viewModel.page++
            requestData()
        }
    }

    private fun requestData() {
        // Results arrive asynchronously through viewModel.clearedOrderList, not as a return value.
        status?.let { viewModel.getClearedOrderList(it) }
    }

    override fun initData() {

        viewModel.page = 1
        clearedOrderList.clear()
        requestData()
        // Registered after the first request; LiveData hands its latest value to a new active
        // observer, so an early response still reaches it.
        initDataObserver()
    }

    private fun initDataObserver() {
        viewModel.clearedOrderList.observe(this, Observer {
            // Page 1 replaces the content, and an empty result hides the list and shows the empty
            // view instead.
            if (viewModel.page == 1) {
                clearedOrderList.clear()
                if (it.isNotEmpty()) {
                   // On the first page, load-more stays enabled only when at least pageSize rows
                   // came back; finishing on the last page below also disables it.
                   fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(it.size >= viewModel.pageSize)
                    clearedOrderList.addAll(it)
                    adapter.setNewData(clearedOrderList.toMutableList())
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
                    fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility = View.GONE
                }else{
                    fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
                    fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility = View.VISIBLE
                }
            } else {
                // Later pages append to both the local list and the adapter, e.g. page 3 with 10
                // rows after 20 gives 30.
                clearedOrderList.addAll(it)
                adapter.addData(it)
                fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            // With totalPage 3, the response for page 3 marks the list fully loaded and stops
            // further load-more.
            if (viewModel.page == viewModel.totalPage) {
                fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
            adapter.notifyDataSetChanged()
            // Ends any pull-down spinner whichever branch ran.
            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        })
    }

    /**
     * scrollFloat counts scroll steps taken; scrollFloatY is the pixel distance of one step.
     */
    private var scrollFloat = 0
    private var scrollFloatY = 200
    private fun smoothScrollBy () {
        val layoutManager = fragmentView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
        val childAt = layoutManager.getChildAt(0)
        val height = childAt?.height
        // One step is the first visible child's height plus 10dp, e.g. a 200px row at density 2
        // gives 220px. At least one child must be laid out.
        scrollFloatY = height!! + UIUtil.dip2px(context, 10.0)
        // Once the step count reaches the number of loaded rows, the counters reset instead of
        // scrolling. With 5 rows, the sixth call resets them.
        if (scrollFloat >= clearedOrderList.size) {
            scrollFloat = 0
            scrollFloatY = 0
        } else {
            fragmentView.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(0, scrollFloatY)
            scrollFloat++
        }
    }


    /**
     * Each handled message runs one scroll step, then reposts itself after 2000 ms, so it repeats
     * until the messages are removed.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            synchronized(this) {
               smoothScrollBy()
            }
            this.sendMessageDelayed(obtainMessage(1), 2000)
        }
    }


}
