/*
 * Shows one warehouse's category breakdown as a table. The id and title come from the navigation
 * arguments, and the view model fetches rows for that id. The observer then either reveals an
 * empty-state panel or adds a header row and a total row before handing the list to the adapter.
 * The adapter is created in initView, so it must exist before the observer first fires. Tapping
 * the empty panel opens SortingClearingActivity and leaves this screen.
 */
package com.lib.jiabao_w.modules.warehouse.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse
import com.calnevik.modulebase.base.BaseCommonFragment
import com.blankj.utilcode.util.NetworkUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.sortingclearing.SortingClearingActivity
import com.lib.jiabao_w.modules.warehouse.adapter.WarehouseDetailAdapter
import com.lib.jiabao_w.viewmodels.WarehouseDetailsViewModel

class WarehouseListDetailsFragment:BaseCommonFragment(){
    private val viewModel: WarehouseDetailsViewModel by viewModels()
    private val args: WarehouseListDetailsFragmentArgs by navArgs()
    private lateinit var warehouseDetailAdapter: WarehouseDetailAdapter

    override fun getLayoutID() = R.layout.fragment_warehouse_list_details

    override fun initView() {
        loadingAnimation(viewModel)
        setBarLight()
        getFragmentView().findViewById<TextView>(R.id.title_name).text = args.title
        warehouseDetailAdapter = WarehouseDetailAdapter(R.layout.recycle_goods_details,2)
        getFragmentView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireActivity())
        getFragmentView().findViewById<RecyclerView>(R.id.recyclerView).adapter = warehouseDetailAdapter
    }

    /**
     * When onConnected is called, initData runs again, repeating the request and the observer
     * setup.
     */
    override fun onConnected(type: NetworkUtils.NetworkType) = initData()

    override fun initData() {
        super.initData()
        viewModel.getWarehouseListDetails(args.id)
        // The observer is bound to the fragment's lifecycle. The extra rows are added to the list
        // object the LiveData holds, so they stay part of the view model's data.
        viewModel.itemList.observe(this,{
            if(it.data.list.isEmpty()){
                getFragmentView().findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
            }else{
                getFragmentView().findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
                // Header row and total row are added only once; the header itself carries id 1
                if(it.data.list[0].id==0){
                    it.data.list.add(0,RecyclingWarehouseResponse.CategoryDetail("预估收益\n(元)",1,"","重量\n(公斤/件)","大类","小类","单价\n(元)"))
                    // The total row puts the estimated amount and total weight in the same slots
                    // the header uses for its first and fourth labels, falling back to "0" when
                    // either is null.
                    it.data.list.add(RecyclingWarehouseResponse.CategoryDetail(it.data.total.estimated_Amount?:"0",1,"",it.data.total.total_weight?:"0","总计","",""))
                }
                warehouseDetailAdapter.setNewData(it.data.list)
            }
        })
    }

    override fun onViewClick() {
        getFragmentView().findViewById<TextView>(R.id.title_back).setOnClickListener { findNavController().navigateUp() }
        // The empty panel acts as a shortcut: it launches SortingClearingActivity with three empty
        // strings and 5, then pops this screen off the back stack.
        getFragmentView().findViewById<LinearLayout>(R.id.llEmpty).setOnClickListener{
            SortingClearingActivity.actionStart(requireContext(),"","","",5)
            findNavController().navigateUp()}
    }
}
