/*
 * Shows a paged list of reservation orders for the status and type passed in the fragment
 * arguments. Pages are loaded through ReserveOrderListViewModel and shown by a
 * ReserveOrderListAdapter inside a SmartRefreshLayout. Pull-to-refresh, a network reconnect and a
 * true value on the "refreshOrder" bus all go through refresh(), which returns to page 1 before
 * initData() sends the request; load-more increments the page first. The reserveOrderData observer
 * chooses between showing a first page, appending a later page and showing the empty layout. Row
 * buttons dial the customer, accept the order, or report arrival using the last location received
 * from the "locationService" bus.
 */
package com.lib.jiabao_w.modules.home.orders

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zenvifen.httpclient.network.model.ReservationOrderInfo

import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.orders.adapter.ReserveOrderListAdapter
import com.lib.jiabao_w.modules.home.orders.verify.VerifyPhoneInPutActivity
import com.lib.jiabao_w.modules.order.detail.ReservationOrderDetailStatusActivity
import com.lib.jiabao_w.ui.main.MainActivityV2
import com.lib.jiabao_w.viewmodels.ReserveOrderListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ReservationOrderFragment : BaseCommonFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so page and pageSize are kept in it
     * rather than in the fragment.
     */
    private val viewModel: ReserveOrderListViewModel by viewModels()

    private lateinit var adapter: ReserveOrderListAdapter

    var status: String? = null
    var type: Int? = null
    /**
     * Holds every order received since the last refresh; refresh() empties it and each loaded page
     * is appended to it.
     */
    private var clearedOrderList: MutableList<ReservationOrderInfo> = mutableListOf()
    /**
     * Stays null until the first "locationService" event, and while it is null the arrive action
     * sends nothing.
     */
    private var location: MainActivityV2.Location? = null

    override fun getLayoutID(): Int = R.layout.fragment_my_order_list

    override fun initView() {

        // A missing "type" argument is read as 0, while a missing "status" leaves status null.
        arguments?.let { b ->
            b.getString("status").let { status = it }
            b.getInt("type").let { type = it }
        }

        fragmentView.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            // Statuses "6" and "4" use the complete-item layout and every other status uses the
            // regular one; the adapter is also stored in the field so the observers below can
            // reach it.
            adapter =
                ReserveOrderListAdapter(if (status == "6" || status == "4") R.layout.adapter_reservation_complete_item else R.layout.adapter_reservation_item).also {
                    this@ReservationOrderFragment.adapter = it
                }
            // Opens the order detail by serial and type; rows whose serial is null ignore the tap.
            this@ReservationOrderFragment.adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    (adapter.data[position] as ReservationOrderInfo).serial?.let { serial ->
                        ReservationOrderDetailStatusActivity.actionStart(
                            requireContext(),
                            serial,
                            type!!
                        )
                    }
                }

            }

            // Child clicks are routed by view id: tvUserName dials the customer, tvDistance
            // accepts the order and tvAction reports arrival or starts phone verification.
            this@ReservationOrderFragment.adapter.setOnItemChildClickListener { adapter, view, position ->
                val info = adapter.data[position] as ReservationOrderInfo
                when (view.id) {
                    R.id.tvUserName -> {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call; any exception from starting it is caught so the
                            // click does nothing.
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:" + info?.telephone)
                            startActivity(intent)
                        } catch (e: Exception) {

                        }
                    }

                    //接单
                    R.id.tvDistance -> {
                        info.serial?.let {
                            viewModel.actionOrderReception(it, type!!)
                        }
                    }

                    R.id.tvAction -> {
                        // When arriveStatus is "0", arrival is reported with the stored longitude
                        // and latitude; for any other value, the verification screen opens with
                        // the order id, telephone and customer id.
                        if (info?.arriveStatus == "0") {
                            info.serial?.let { serial ->
                                location?.run {
                                    viewModel.actionOrderArrive(serial, longitude, latitude, type!!)
                                }
                            }
                        } else {
                            info?.run {
                                VerifyPhoneInPutActivity.actionStart(
                                    this@ReservationOrderFragment.requireContext(),
                                    id, telephone, customerId, type!!
                                )
                            }
                        }
                    }
                }
            }
        }

        // Starts the accumulated list empty each time the view is set up.
        clearedOrderList.clear()

        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            refresh()
        }

        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is incremented before initData(), so the request asks for the next page;
            // refresh() sets it back to 1.
            viewModel.page++
            initData()
        }

        initDataObserver()

        // Null events keep the previous location; the observer is tied to this fragment's
        // lifecycle.
        LiveDataBus.get().with("locationService", MainActivityV2.Location::class.java).observe(this) {
            it?.let { location = it }
        }

        // Any sender posting true on this key reloads the list from page 1.
        LiveDataBus.get().with("refreshOrder", Boolean::class.java).observe(this) {
            if (it == true) refresh()
        }
    }

    /**
     * Requires status and type to be set from the arguments; getInstance always puts both in.
     */
    override fun initData() {
        viewModel.getReserveOrderData(status!!, viewModel.page, viewModel.pageSize, type!!)
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        refresh()
    }

    private fun initDataObserver() {

        with(viewModel) {

            reserveOrderData.observe(this@ReservationOrderFragment) {
                //刷新订单列表
                if (it.data != null) {
                    val list = it.data!!.list
                    // A null list, or an empty list on page 1, shows the empty layout. An empty
                    // list on a later page still takes the append branch and adds nothing.
                    if (list != null && (list.isNotEmpty() || page != 1)) {
                        if (page == 1) {
                            //display data
                            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .setEnableLoadMore(
                                    list.size <= pageSize
                                )

                            clearedOrderList.addAll(list)
                            // The adapter is given a copy of clearedOrderList, so later pages are
                            // added to the adapter and clearedOrderList separately.
                            adapter.setNewData(clearedOrderList.toMutableList())

                            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                                View.VISIBLE
                            fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility =
                                View.GONE
                            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

                            // For status "1", the "spot" bus receives true when orders are shown
                            // and false when the list is empty.
                            if (status == "1") {
                                LiveDataBus.get().with("spot").value = true
                            }

                        } else {
                            clearedOrderList.addAll(list)
                            adapter.addData(list)
                            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .finishLoadMore()
                            if (status == "1") {
                                LiveDataBus.get().with("spot").value = true
                            }
                        }
                    } else {
                        //empty layout
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                            View.VISIBLE
                        // The empty view is made visible while the refresh layout also stays
                        // visible, so pull-to-refresh still works on an empty list.
                        fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility = View.VISIBLE
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                        if (status == "1") {
                            LiveDataBus.get().with("spot").value = false
                        }
                    }

                    // Checked after either branch, so the footer switches to its no-more-data
                    // state on the last page whether it was loaded by refresh or by load-more.
                    if (viewModel.getLastPage()) {
                        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishLoadMoreWithNoMoreData()
                    }
                    adapter.notifyDataSetChanged()
                }
            }

            refresh.observe(this@ReservationOrderFragment) {
                // Goes out on the shared "refreshOrder" bus, so every ReservationOrderFragment
                // observing it reloads, this one included.
                // Resets the flag after rebroadcasting, so a value observed again later does not
                // trigger a second refresh.
                if (it) {
                    LiveDataBus.get().with("refreshOrder").value = true
                    refresh.postValue(false)
                }
            }

            reserveActionData.observe(this@ReservationOrderFragment){ data ->
                if (data.open){
                    // Type "1", "2" or "3" selects the success, error or warning icon; any other
                    // type passes -1.
                    val icon = when (data.type) {
                        "1" -> R.mipmap.ic_action_success//成功
                        "2" -> R.mipmap.ic_action_error//错误
                        "3" -> R.mipmap.ic_action_warn//警告
                        else -> -1
                    }
                    // When content is null, a fixed fallback message is shown instead.
                    makeTipsDialog(
                        R.layout.dialog_image_text_tips, "", data.content ?: "订单不存在", icon,
                        negative = "",
                        positiveListener = { _, checked -> checked },
                        negativeListener = { _, _ -> false })
                    // Clearing open after the dialog is shown keeps the same object from opening
                    // it again if it is delivered a second time.
                    data.open = false
                }
            }
        }
    }

    fun refresh() {
        viewModel.page = 1
        // The list is cleared before the request, so the page-1 response fills it from empty
        // instead of adding to the old orders.
        clearedOrderList.clear()
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
        // Only plays the header animation; the data itself comes from the initData() call that
        // follows.
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefreshAnimationOnly()
        initData()
    }

    companion object {

        /**
         * type defaults to 0 when callers pass only a status.
         */
        fun getInstance(status: String,type:Int = 0) = ReservationOrderFragment().apply {
            arguments = Bundle().apply {
                putString("status", status)
                putInt("type", type)
            }
        }
    }
}
