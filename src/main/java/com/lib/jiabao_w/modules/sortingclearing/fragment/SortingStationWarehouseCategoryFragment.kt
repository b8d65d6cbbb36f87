/*
 * Shows a sorting station's warehouse categories in a two-column grid, loaded through the view
 * model for the sortingId passed as a navigation argument. The view model's list LiveData feeds
 * the adapter. Tapping a category starts SortingClearingActivity with that category's id as
 * transportId and stateType "11", and tapping the back title navigates up.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.sortingclearing.SortingClearingActivity
import com.lib.jiabao_w.modules.sortingclearing.adapter.WarehouseCategorySelectAdapter
import com.lib.jiabao_w.viewmodels.SortingStationCategorySelectViewModel

class SortingStationWarehouseCategoryFragment : BaseCommonFragment() {

    private val viewModel by viewModels<SortingStationCategorySelectViewModel>()

    private val args: SortingStationWarehouseCategoryFragmentArgs by navArgs()

    private val categoryAdapter = WarehouseCategorySelectAdapter()

    override fun initView() {
        loadingAnimation(viewModel)
        getFragmentView().findViewById<TextView>(R.id.title_name).text =
            resources.getString(R.string.title_category_select)
        with(getFragmentView().findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = categoryAdapter
        }
    }

    override fun initData() {
        // The list is fetched only while the LiveData has no value yet, so a view model that
        // already holds a list reuses it instead of requesting it again.
        if (viewModel.categoryList.value == null)
            viewModel.getSortingWarehouseCategoryList(args.sortingId)
        viewModel.categoryList.observe(this) {
            // Each new list emitted by the view model replaces the adapter's whole data set.
            categoryAdapter.setNewData(it)
        }
    }

    override fun onViewClick() {
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            val selectedCategory = adapter.data[position] as RecyclingWarehouseResponse.Category
            SortingClearingActivity.actionStart(
                requireContext(), args.sortingId, transportId = selectedCategory.id, stateType = "11"
            )
        }.run {
            getFragmentView().findViewById<TextView>(R.id.title_back).setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_sorting_station_warehouse_category


}
