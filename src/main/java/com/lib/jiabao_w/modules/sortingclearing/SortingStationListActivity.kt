/*
 * Lists sorting stations and lets the user start a clearance at one of them. initData reads the
 * status extra to pick the request: the location-based one for RECYCLING_TO_BE_REVIEWED, the plain
 * one otherwise. It then feeds itemList into the adapter and loadingState into the loading dialog.
 * Tapping a row's start button opens SortingStationCleanModeChoiceActivity with that row's id.
 */
package com.lib.jiabao_w.modules.sortingclearing

import android.content.Context
import android.content.Intent

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zenvifen.httpclient.network.model.BrokeListResponse

import com.calnevik.modulebase.base.BaseCommonActivity
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.RecyclingStatusEnum
import com.lib.jiabao_w.ui.adapter.SortingLocationAdapter
import com.lib.jiabao_w.viewmodels.SortingStationListViewModel

import kotlinx.android.synthetic.main.activity_sorting_station_list.*

class SortingStationListActivity : BaseCommonActivity() {

    private val viewModel: SortingStationListViewModel by viewModels()
    private var locationAdapter: SortingLocationAdapter? = null
    // Replaced in initData by the "status" extra, which must be present.
    private var status: String = "1"


    override fun initView() {
        BarUtils.setStatusBarLightMode(this, true)
        locationAdapter = SortingLocationAdapter()
        // Only clicks on the tv_start_clear child react; other child clicks do nothing.
        locationAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_start_clear) {
                val dataBean: BrokeListResponse.DataBean.ListBean =
                    adapter.data[position] as BrokeListResponse.DataBean.ListBean
                SortingStationCleanModeChoiceActivity
                    .actionStart(
                        this@SortingStationListActivity,
                        dataBean.id
                    )
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = locationAdapter
    }

    override fun initData() {
        status = intent.getStringExtra("status")!!
        if (status == RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name) {
            val longitude = intent.getStringExtra("longitude")
            val latitude = intent.getStringExtra("latitude")
            // The coordinates are read only for this status. actionStart always puts them,
            // defaulting to "".
            viewModel.getNewClearStationList(longitude!!, latitude!!)
        } else {
            viewModel.getClearStationList()
        }
        viewModel.itemList.observe(this, Observer { list ->
            if (status == RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name) {
                if (list.isNotEmpty()) {
                    list.forEach {
                        it.status = RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name
                    }
                }
            }
            locationAdapter?.setNewData(list)
        })
        viewModel.loadingState().observe(this, Observer { integer ->
            if (integer == null) return@Observer
            // A value of 0 shows the loading dialog and 1 dismisses it; any other value leaves the
            // dialog as it is.
            if (integer == 0) {
                loading.showLoading(this, true)
            } else if (integer == 1) {
                loading.dismissLoadingDialog()
            }
        })
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_sorting_station_list
    }


    companion object {
        /**
         * The default status is RECYCLING_COMPLETE_REVIEWED, so a call with only a context runs
         * getClearStationList in initData.
         */
        fun actionStart(
            context: Context,
            status: String = RecyclingStatusEnum.RECYCLING_COMPLETE_REVIEWED.name,
            longitude: String = "",
            latitude: String = ""
        ) {
            val intent = Intent(context, SortingStationListActivity::class.java)
            intent.putExtra("status", status)
            intent.putExtra("longitude", longitude)
            intent.putExtra("latitude", latitude)
            context.startActivity(intent)
        }
    }
}
