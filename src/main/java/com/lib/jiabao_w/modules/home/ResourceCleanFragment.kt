/*
 * Shows up to six stations from viewModel.getClearStationList with a start-clearing action on each
 * row, above a three-tab ViewPager2 of order pages. initView wires the adapters, the tab titles
 * and the tab background highlights. onViewClick attaches the click and pull-to-refresh handlers.
 * initData starts the station fetch and observes viewModel.itemList to refill sortingDataList and
 * the adapter. A pull-to-refresh or a network reconnect fetches the station list again and posts
 * true on the "refresh_list" LiveDataBus channel.
 */
package com.lib.jiabao_w.modules.home

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.com.zenvifen.httpclient.network.model.BrokeListResponse
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.adapter.ResourceCleanOrderAdapter
import com.lib.jiabao_w.modules.sortingclearing.SortingClearingActivity
import com.lib.jiabao_w.modules.sortingclearing.SortingStationListActivity
import com.lib.jiabao_w.ui.adapter.SortingLocationAdapter
import com.lib.jiabao_w.utils.PopupWindowUtils
import com.lib.jiabao_w.viewmodels.SortingStationListViewModel
import com.lib.jiabao_w.widget.dialog.AccountQRDialog
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ResourceCleanFragment : BaseCommonFragment() {
    private val viewModel: SortingStationListViewModel by viewModels()
    private val locationAdapter = SortingLocationAdapter() //地址列表的adapter
    /**
     * Backing list handed to locationAdapter by setNewData and refilled on every itemList
     * emission; the row click handler reads ids from it by position, so it must match what the
     * adapter shows.
     */
    private var sortingDataList: MutableList<BrokeListResponse.DataBean.ListBean> = mutableListOf()
    private lateinit var resourceCleanOrder: ResourceCleanOrderAdapter
    /**
     * Created on the first tap of the QR icon and reused on later taps.
     */
    private var popupWindowUtils: PopupWindowUtils? = null
    private var qRDialog: AccountQRDialog? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_resource_clean
    }

    override fun initView() {
        qRDialog = AccountQRDialog(requireContext())
        // Only taps on tv_start_clear react. When the fetched list was empty, the single
        // placeholder row carries id "0", and that id is what gets passed on.
        locationAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_start_clear -> {
                    val id = sortingDataList[position].id
                    // Opens clearing with stateType "0" and the name of
                    // RECYCLING_COMPLETE_REVIEWED as the user status.
                    SortingClearingActivity.actionStart(
                        requireContext(),
                        id,
                        stateType = "0",
                        userStatus = RecyclingStatusEnum.RECYCLING_COMPLETE_REVIEWED.name
                    )
                }
            }
        }
        resourceCleanOrder = ResourceCleanOrderAdapter(this)
        getFragmentView().findViewById<RecyclerView>(R.id.recycleSorting).adapter = locationAdapter
        getFragmentView().findViewById<ViewPager2>(R.id.viewPager2).adapter = resourceCleanOrder
        // attach() builds one tab per pager page and titles it with getTabTitle, so a position
        // past 2 would get a null title.
        TabLayoutMediator(
            getFragmentView().findViewById(R.id.tabs),
            getFragmentView().findViewById<ViewPager2>(R.id.viewPager2)
        ) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()

        getFragmentView().findViewById<TabLayout>(R.id.tabs)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Tab 0 shows only the left background, tab 2 only the right, and tab 1 neither.
                // Any other position leaves both visibilities unchanged.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position
                    if (position == 0) {
                        getFragmentView().findViewById<View>(R.id.tabLayoutLeftBg).visibility =
                            View.VISIBLE
                        getFragmentView().findViewById<View>(R.id.tabLayoutRightBg).visibility =
                            View.GONE

                    } else if (position == 1) {
                        getFragmentView().findViewById<View>(R.id.tabLayoutLeftBg).visibility =
                            View.GONE
                        getFragmentView().findViewById<View>(R.id.tabLayoutRightBg).visibility =
                            View.GONE
                    } else if (position == 2) {
                        getFragmentView().findViewById<View>(R.id.tabLayoutLeftBg).visibility =
                            View.GONE
                        getFragmentView().findViewById<View>(R.id.tabLayoutRightBg).visibility =
                            View.VISIBLE
                    }

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {
                    //do nothing
                }
            })
    }


    /**
     * A reconnect does the same work as pull-to-refresh: it fetches the stations again and signals
     * "refresh_list" subscribers with true.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        viewModel.getClearStationList()
        LiveDataBus.get().with("refresh_list").value = true
    }

    override fun onViewClick() {
        super.onViewClick()
        getFragmentView().findViewById<ConstraintLayout>(R.id.clMore).setOnClickListener {
            SortingStationListActivity.actionStart(requireContext())
        }
        getFragmentView().findViewById<ImageView>(R.id.img_show_qr).setOnClickListener {
            // The first tap builds the popup and sets it up through setBottomFunctionPopupWindow
            // with argument 2. Later taps skip that setup and show the existing popupWindow at the
            // bottom of the window's root view with zero offsets.
            if (popupWindowUtils == null) {
                popupWindowUtils = PopupWindowUtils(requireActivity())
                popupWindowUtils?.setBottomFunctionPopupWindow(
                    requireActivity().window.decorView.rootView,
                    requireActivity(),
                    2
                )
            } else {
                popupWindowUtils?.let {
                    it.popupWindow.showAtLocation(
                        requireActivity().window.decorView.rootView,
                        Gravity.BOTTOM,
                        0,
                        0
                    )
                }
            }
        }
        getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                viewModel.getClearStationList()
                LiveDataBus.get().with("refresh_list").value = true

            }
    }

    /**
     * Gives titles for positions 0 to 2 and null for any other position.
     */
    private fun getTabTitle(position: Int): String? {
        return when (position) {
            0 -> "待清运订单"
            1 -> "清运订单"
            2 -> "兔管家订单"
            else -> null
        }
    }

    override fun initData() {

        viewModel.getClearStationList()
        // Each emission first clears sortingDataList and finishes the refresh. A null emission
        // therefore leaves the list empty and does not update the adapter or clMore.
        viewModel.itemList.observe(this, {
            sortingDataList.clear()
            getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            if (it != null) {
                if (it.isNotEmpty()) {
                    // only the first six stations are listed here
                    it.forEachIndexed { index, any ->
                        if (index in 0..5) {
                            sortingDataList.add(any)
                        }
                    }

                } else {
                    // An empty result shows one placeholder row instead of a blank list.
                    sortingDataList.add(
                        BrokeListResponse.DataBean.ListBean(
                            "0",
                            "暂无",
                            "暂无地址",
                            "click"
                        )
                    )
                }
                // clMore is driven by the full result size, not the trimmed list. For example, 6
                // stations make it visible, 5 hide it, and the empty placeholder case hides it.
                getFragmentView().findViewById<ConstraintLayout>(R.id.clMore).visibility =
                    if (it.size > 5) View.VISIBLE else View.GONE
                // The same list instance is passed each time; only its contents change between
                // emissions.
                locationAdapter.setNewData(sortingDataList)
            }
        })
    }

}
