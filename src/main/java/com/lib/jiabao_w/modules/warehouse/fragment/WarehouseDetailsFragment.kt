/*
 * Shows a warehouse summary made of totals, a category table and a ring pie chart of category
 * weights, all fed from WarehouseDetailsViewModel.itemList. Loads start on first display, on a
 * "refresh_warehouse_data" bus event and on network reconnection. Each emission puts a header row
 * at index 0 of the response list, then hands that same list to the adapter and to the chart.
 * Tapping a row's operation cell navigates to the list-details destination, and the title buttons
 * open other activities.
 */
package com.lib.jiabao_w.modules.warehouse.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse

import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.data.PieEntry
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.sortingclearing.SortingClearingActivity
import com.lib.jiabao_w.modules.warehouse.adapter.PARENT
import com.lib.jiabao_w.modules.warehouse.adapter.WarehouseDetailAdapter
import com.lib.jiabao_w.ui.main.BillingRecordActivity
import com.lib.jiabao_w.viewmodels.WarehouseDetailsViewModel
import com.lib.jiabao_w.widget.PieChartManagger

class WarehouseDetailsFragment : BaseCommonFragment() {

    private val viewModel by viewModels<WarehouseDetailsViewModel>()
    private lateinit var warehouseDetailAdapter: WarehouseDetailAdapter

    override fun initView() {
        loadingAnimation(viewModel)
        BarUtils.setStatusBarLightMode(requireActivity(),false)
        warehouseDetailAdapter = WarehouseDetailAdapter(R.layout.recycle_warehouse_detail,PARENT)
        this.fragmentView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            warehouseDetailAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    i: Int
                ) {
                    // Row 0 is the header row
                    if(i==0) return
                    when (view.id) {
                        R.id.tvOperation -> {
                            val item = (adapter.data[i] as RecyclingWarehouseResponse.CategoryDetail)
                            // Passes the row's id, and its name with 详情 appended, as the
                            // destination's arguments.
                            val action = WarehouseDetailsFragmentDirections.actionWarehouseDetailsFragmentToWarehouseListDetailsFragment(item.id,item.name+"详情")
                            findNavController().navigate(action)
                        }
                    }
                }

            })
        }
        this.fragmentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = warehouseDetailAdapter
    }

    override fun initData() {
        LiveDataBus.get().with("refresh_warehouse_data", Boolean::class.java).observe(
            this,
            Observer {
                // Any posted value, true or false, triggers a reload, and the observer is bound to
                // the fragment's lifecycle.
                this.viewModel.getWarehouseList()
            }
        )
        // Fetch only when the view model holds no result yet, so a recreated view whose view model
        // survived reuses the cached list instead of loading again.
        if(viewModel.itemList.value==null) {
            viewModel.getWarehouseList()
        }
        viewModel.itemList.observe(this, Observer {
            if (it != null) {
                // This field and tvTotalPrice both show totalAmount.
                fragmentView.findViewById<TextView>(R.id.tvDataExpRev).text = it.data.totalAmount //预估收益
                fragmentView.findViewById<TextView>(R.id.tvDataCumRev).text = it.data.totalIncome//累计收益
                fragmentView.findViewById<TextView>(R.id.tvTotalWeight).text = it.data.totalWeight//总重量
                fragmentView.findViewById<TextView>(R.id.tvTotalPrice).text = it.data.totalAmount//总预估售价
                fragmentView.findViewById<LinearLayout>(R.id.layout).visibility = View.VISIBLE
                fragmentView.findViewById<ConstraintLayout>(R.id.clGraph).visibility = View.VISIBLE
                // Insert the header row unless it is already present
                if (it.data.list.isEmpty() || it.data.list[0].id!=0){
                    it.data.list.add(0,
                        RecyclingWarehouseResponse.CategoryDetail(
                            "预估收益(元)",0,
                            "大类","重量(公斤/件)","",
                            "",""))
                }
                // The adapter and the chart get the same list, and both rely on the header being
                // at index 0.
                warehouseDetailAdapter.setNewData(it.data.list)
                showRingPieChart(it.data.list)
            }
        })
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        super.onConnected(networkType)
        // Reloads on every reconnection, even when data is already shown.
        viewModel.getWarehouseList()
    }

    override fun onViewClick() {
        // Back finishes the whole hosting activity rather than popping the navigation stack.
        fragmentView.findViewById<TextView>(R.id.title_back).setOnClickListener { requireActivity().finish() }
        fragmentView.findViewById<TextView>(R.id.tvClickNext).setOnClickListener {
            // Opens sorting/clearing with functionType 5, while the button below opens
            // BillingRecordActivity with type 2.
            SortingClearingActivity.actionStart(requireContext(), functionType = 5)
        }
        fragmentView.findViewById<TextView>(R.id.tvCumRev).setOnClickListener {
            startActivity(Intent(requireContext(),BillingRecordActivity::class.java).apply {
                putExtra("type",2)
            })
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_warehouse_details
    }

    /**
     * Builds one pie entry per category row after the header and picks its slice color from a
     * fixed table keyed by category id.
     */
    private fun showRingPieChart(arr: ArrayList<RecyclingWarehouseResponse.CategoryDetail>) {
        try{
            var isEmpty = false
            val entries = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()
            arr.forEachIndexed { index, categoryDetail ->
                if(index!=0){
                    val value = categoryDetail.weight.toFloat()
                    // isEmpty turns true as soon as one weight is above zero. For example, weights
                    // 0, 0, 2.5 leave it true, while all zeros or no categories leave it false.
                    if(value>0) isEmpty = true
                    entries.add(PieEntry(value, ""))
                    when (categoryDetail.id) {
                        1 -> {
                            colors.add(Color.parseColor("#96D500"))
                        }
                        2 -> {
                            colors.add(Color.parseColor("#00DACD"))
                        }
                        3 -> {
                            colors.add(Color.parseColor("#FF688E"))
                        }
                        4 -> {
                            colors.add(Color.parseColor("#FFD301"))
                        }
                        5 -> {
                            colors.add(Color.parseColor("#948BFE"))
                        }
                        6 -> {
                            colors.add(Color.parseColor("#23C2F2"))
                        }
                        7 -> {
                            colors.add(Color.parseColor("#DE57EC"))
                        }
                        8 -> {
                            colors.add(Color.parseColor("#FCA22A"))
                        }
                        9 -> {
                            colors.add(Color.parseColor("#6095FF"))
                        }
                        106 -> {
                            colors.add(Color.parseColor("#FD5E19"))
                        }
                    }
                }
            }
            // When no weight is positive, a single slice of 1 in a fixed color is added so the
            // ring still draws.
            if(!isEmpty){
                entries.add(PieEntry(1f, ""))
                colors.add(0xFFE8E8E8.toInt())
            }
            PieChartManagger(this.fragmentView.findViewById(R.id.chart))
                .showRingPieChart(entries, colors)
        } catch (e: IllegalArgumentException) {
            // If a weight conversion or a chart call throws IllegalArgumentException, which
            // includes NumberFormatException, the chart is skipped and the trace is printed.
            e.printStackTrace()
        }
    }
}
