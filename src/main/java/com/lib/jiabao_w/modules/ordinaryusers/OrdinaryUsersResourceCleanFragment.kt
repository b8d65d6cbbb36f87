/*
 * Shows an ordinary user's nearby clearing stations and an order list, with refresh and navigation
 * shortcuts. initView wires the adapters and subscribes to the "locationService" bus; each
 * location it receives is stored and triggers a station request on the view model. initData
 * observes the view model's item list, trims it to three rows or a placeholder, and ends any
 * pull-to-refresh in progress. Network reconnection and pull-to-refresh both post true on the
 * "refresh_list" bus. onViewClick attaches the click handlers, several of which read the stored
 * location and status.
 */
package com.lib.jiabao_w.modules.ordinaryusers

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.com.zenvifen.httpclient.network.model.BrokeListResponse
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.OrderListFragment
import com.lib.jiabao_w.modules.home.RecyclingStatusEnum
import com.lib.jiabao_w.modules.home.adapter.ResourceCleanOrderAdapter
import com.lib.jiabao_w.modules.sortingclearing.SortingClearingActivity
import com.lib.jiabao_w.modules.sortingclearing.SortingStationListActivity
import com.lib.jiabao_w.ui.adapter.SortingLocationAdapter
import com.lib.jiabao_w.ui.main.MainActivityV2
import com.lib.jiabao_w.ui.main.MessageCenterActivity
import com.lib.jiabao_w.ui.main.UserCenterActivity
import com.lib.jiabao_w.utils.ActivityJumpHelper
import com.lib.jiabao_w.viewmodels.SortingStationListViewModel
import com.lib.jiabao_w.widget.dialog.AccountQRDialog
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zhehe.common.util.SpEditor

class OrdinaryUsersResourceCleanFragment : BaseCommonFragment() {
    /**
     * Scoped to this fragment; supplies the station list that initData observes.
     */
    private val viewModel: SortingStationListViewModel by viewModels()
    private val locationAdapter = SortingLocationAdapter()
    private lateinit var resourceCleanOrder: ResourceCleanOrderAdapter
    private lateinit var qRDialog: AccountQRDialog
    /**
     * Holds only the rows shown in the station list, and is refilled on every item-list emission;
     * the start-clear click looks up the clicked row here by position.
     */
    private var sortingDataList: MutableList<BrokeListResponse.DataBean.ListBean> = mutableListOf()
    /**
     * Stays null until the "locationService" bus delivers a non-null location; until then the
     * "more" screen receives empty strings for both coordinates.
     */
    private var location: MainActivityV2.Location?=null
    /**
     * Read from shared preferences under "STATUS" in initView and forwarded to the user center as
     * the "type" extra.
     */
    private var status: Int = 0
    override fun getLayoutID(): Int {
        return R.layout.fragment_ordinary_users_resource_clean
    }

    override fun initView() {
        qRDialog = AccountQRDialog(requireContext())
        // Only the start-clear child view is handled; it opens the clearing screen for the clicked
        // station with state type "0" and the to-be-reviewed status name.
        locationAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_start_clear->{
                    SortingClearingActivity.actionStart(
                        requireContext(),
                        sortingDataList[position].id,
                        stateType = "0",
                        userStatus = RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name
                    )
                }
            }
        }
        resourceCleanOrder = ResourceCleanOrderAdapter(this)
        // The pager has a single page, created lazily as an OrderListFragment under key 0.
        resourceCleanOrder.tabFragmentsCreators = (
            mapOf<Int, () -> BaseCommonFragment>(
                0 to { OrderListFragment() },
            )
        )
        fragmentView.findViewById<RecyclerView>(R.id.recycleSorting).adapter = locationAdapter
        fragmentView.findViewById<ViewPager2>(R.id.viewPager2).adapter = resourceCleanOrder
        // Observing with this fragment as lifecycle owner; a null location is ignored, so the last
        // good coordinates are kept.
        LiveDataBus.get()
            .with("locationService", MainActivityV2.Location::class.java)
            .observe(this, Observer { location ->
                if (location != null) {
                    this.location = location
                    viewModel.getNewClearStationList(location.longitude, location.latitude)
                }
            })
        fragmentView.findViewById<FrameLayout>(R.id.rl_message).visibility = View.VISIBLE
        fragmentView.findViewById<ImageView>(R.id.iv_user_center).visibility = View.VISIBLE
        status = SpEditor.getInstance(requireContext()).loadIntInfo("STATUS")
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        // Posts a refresh signal on the bus when the network comes back, the same signal
        // pull-to-refresh sends.
        LiveDataBus.get().with("refresh_list").value = true
    }

    override fun onViewClick() {
        super.onViewClick()

        fragmentView.findViewById<ConstraintLayout>(R.id.clMore).setOnClickListener {
            SortingStationListActivity.actionStart(
                requireContext(),
                RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name,
                location?.longitude?:"",
                location?.latitude?:""

            )
        }

        fragmentView.findViewById<ImageView>(R.id.img_show_qr).setOnClickListener {
            qRDialog.show()
        }
        // The header is set here, before the listener, so the pull gesture shows the classic
        // refresh header.
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(requireContext()))
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Only posts the signal; the spinner stops in the initData observer, when the view
                // model emits a new station list.
                LiveDataBus.get().with("refresh_list").value = true
            }
        })
        fragmentView.findViewById<TextView>(R.id.checkMore).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the order screen with 2 as its argument.
                OrdinaryUsersOderActivity.actionStart(requireContext(), 2)

            }

        })

        fragmentView.findViewById<FrameLayout>(R.id.rl_message).setOnClickListener {
            ActivityJumpHelper.startActivity(this, MessageCenterActivity::class.java)

        }
        fragmentView.findViewById<ImageView>(R.id.iv_user_center).setOnClickListener {

            val intent = Intent(activity, UserCenterActivity::class.java)
            intent.putExtra("type", status)
            // Started from the context rather than the fragment, carrying the status read in
            // initView.
            requireContext().startActivity(intent)
        }
    }

    override fun initData() {
        // Clears the shown rows first, so each emission replaces the list instead of appending; a
        // null list still clears and ends the refresh, but leaves the adapter and the "more" row
        // untouched.
        viewModel.itemList.observe(this, Observer { stationList ->
            sortingDataList.clear()

            fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            stationList?.let {
                if (stationList.isNotEmpty()) {
                    // show at most the first three stations
                    for (i in stationList) {
                        // The status is overwritten before the size check, so with five stations
                        // items one to four get the to-be-reviewed status, and only the first
                        // three are added before the break.
                        i.status = RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name
                        if (sortingDataList.size > 2) {
                            break
                        } else {
                            sortingDataList.add(i)
                        }
                    }
                } else {
                    // An empty result shows one placeholder row instead of an empty list.
                    val bean = BrokeListResponse.DataBean.ListBean("0", "暂无", "暂无地址", "click")
                    sortingDataList.add(bean)
                }
                fragmentView.findViewById<ConstraintLayout>(R.id.clMore).visibility =
                    if (it.count() > 3) View.VISIBLE else View.GONE
                locationAdapter.setNewData(sortingDataList)
            }
        })
    }
}
