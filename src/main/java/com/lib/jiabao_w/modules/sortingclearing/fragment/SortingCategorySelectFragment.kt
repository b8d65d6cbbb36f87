/*
 * Shows a two-pane category picker: the left list holds parent categories and the right list shows
 * the children of the parent being browsed. An activity-scoped view model keeps the browsed parent
 * index (currentNum) and the chosen parent and child indices, so they outlive this view. initView
 * builds the adapters and their click rules, initData loads the list once and observes it to fill
 * both panes, and onViewClick wires the back and next buttons. Next needs GPS to be on; otherwise
 * a dialog opens location settings, and onActivityResult moves on to the weigh screen once GPS is
 * on.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.SortingListResponse
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.util.GpsUtil
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.RecyclingStatusEnum
import com.lib.jiabao_w.modules.sortingclearing.adapter.CategorySelectLeftAdapter
import com.lib.jiabao_w.modules.sortingclearing.adapter.CategorySelectRightAdapter
import com.lib.jiabao_w.viewmodels.SortingStationCategorySelectViewModel
import com.lib.jiabao_w.widget.TitleBar

class SortingCategorySelectFragment : BaseCommonFragment() {
    private val args: SortingCategorySelectFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so fetched data and selection indices are still there when this
     * fragment is rebuilt after navigating back.
     */
    private val viewModel by activityViewModels<SortingStationCategorySelectViewModel>()
    private lateinit var leftAdapter: CategorySelectLeftAdapter
    private lateinit var rightAdapter: CategorySelectRightAdapter

    override fun getLayoutID(): Int {
        return R.layout.fragment_category_select
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        loadingAnimation(viewModel)
        val layoutId: Int
        // In the to-be-reviewed status the screen only shows prices: the next button and its
        // divider are hidden and right-hand rows use the check layout. In every other status the
        // next button is shown.
        if (args.userStatus == RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name) {
            fragmentView.findViewById<TitleBar>(R.id.bar).setTitle("价格查看")
            fragmentView.findViewById<TextView>(R.id.tvPriceUnit).text = "(价格元/公斤）"
            fragmentView.findViewById<View>(R.id.line1).visibility = View.GONE
            fragmentView.findViewById<TextView>(R.id.tvClickNext).visibility = View.GONE
            layoutId = R.layout.recycle_item_check_category_right_list
        } else {
            fragmentView.findViewById<View>(R.id.line1).visibility = View.VISIBLE
            fragmentView.findViewById<TextView>(R.id.tvClickNext).visibility = View.VISIBLE
            layoutId = R.layout.recycle_item_category_right_list
        }
        // The adapter gets the highlighted index from viewModel.currentNum on each call, so
        // changing currentNum and calling notifyDataSetChanged is enough to move the highlight.
        leftAdapter = CategorySelectLeftAdapter(object : CategorySelectLeftAdapter.PositionChangeListener {
            override fun positionChange(): Int {
                return viewModel.currentNum
            }
        })
        // A child already chosen earlier (selectChildNum is not -1) re-enables next when the view
        // is rebuilt.
        if (viewModel.selectChildNum != -1) {
            fragmentView.findViewById<TextView>(R.id.tvClickNext).isEnabled = true
        }
        rightAdapter = CategorySelectRightAdapter(args.userStatus, layoutId)
        // Tapping the browsed parent again does nothing. Otherwise the new index is stored, the
        // left list is redrawn, and the price unit and right list follow that parent. For example,
        // type_code "0" shows per-piece pricing and any other code shows per-kilogram pricing.
        leftAdapter.setOnItemClickListener { adapter, _, position ->
            if (viewModel.currentNum == position) {
                return@setOnItemClickListener
            }
            viewModel.currentNum = position
            val toMutableList = adapter.data.toMutableList() as MutableList<SortingListResponse.DataBean.ListBean>
            adapter.notifyDataSetChanged()
            viewModel.itemLeftList
            if (args.userStatus == RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name) {
            }
            fragmentView.findViewById<TextView>(R.id.tvPriceUnit).text =
                                    if (toMutableList[viewModel.currentNum].type_code == "0") "价格(元/件）" else "价格(元/公斤）"
            rightAdapter.setNewData(toMutableList[viewModel.currentNum].children)
        }
        // The right list cannot be tapped in review mode. Tapping the child that is already chosen
        // under the same parent is ignored.
        rightAdapter.setOnItemClickListener { adapter, _, position ->
            if (args.userStatus == RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name) {
                return@setOnItemClickListener
            }
            if (viewModel.selectParentNum == viewModel.currentNum && viewModel.selectChildNum == position) {
                return@setOnItemClickListener
            }
            fragmentView.findViewById<TextView>(R.id.tvClickNext).isEnabled = true
            val toMutableList = leftAdapter.data.toMutableList() as MutableList<SortingListResponse.DataBean.ListBean>
            // The copied list holds the same element objects, so the old child is cleared in
            // place. A selectParentNum of -1 means nothing was chosen yet. Example: with (0,2)
            // chosen, browsing parent 1 and tapping row 0 clears parent 0's child 2, marks parent
            // 1's child 0, and stores (1,0).
            if (viewModel.selectParentNum != -1) {
                toMutableList[viewModel.selectParentNum].children[viewModel.selectChildNum].isSelected = false
            }
            val toMutableList2 = adapter.data.toMutableList() as MutableList<SortingListResponse.DataBean.ListBean.ChildrenBean>
            toMutableList2[position].isSelected = true
            viewModel.selectParentNum = viewModel.currentNum
            viewModel.selectChildNum = position
            // Only the right list is redrawn. A cleared mark under another parent shows when that
            // parent's children are loaded again.
            adapter.notifyDataSetChanged()
        }
        fragmentView.findViewById<RecyclerView>(R.id.recyclerLeft)?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = leftAdapter
        }
        fragmentView.findViewById<RecyclerView>(R.id.recyclerRight)?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = rightAdapter
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Fetches only when no list is held yet, so returning to this screen keeps the data and
        // selection. functionType 5 loads the warehouse list; any other type needs a non-null
        // sortingId, because !! throws on null.
        if (viewModel.itemLeftList.value == null) {
            args.let {
                if (it.functionType != 5) {
                    viewModel.getSortingCateSelect(it.sortingId!!)
                } else {
                    viewModel.getWarehouseWasteList()
                }
            }
        }
        // Observed with the fragment's lifecycle. Each new list refills both panes and the unit
        // label for the parent at currentNum.
        viewModel.itemLeftList.observe(this, Observer {
            leftAdapter.setNewData(it)
            rightAdapter.setNewData(it[viewModel.currentNum].children)
            if (args.userStatus == RecyclingStatusEnum.RECYCLING_TO_BE_REVIEWED.name) {

            }
            fragmentView.findViewById<TextView>(R.id.tvPriceUnit).text =
                    if (it[viewModel.currentNum].type_code == "0") "价格(元/件）" else "价格(元/公斤）"
        })
    }

    override fun onViewClick() {
        fragmentView.findViewById<TitleBar>(R.id.bar).setBackOnClickListener {
            // When there is nothing left to pop, the host activity is closed instead.
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }
        fragmentView.findViewById<TextView>(R.id.tvClickNext).setOnClickListener {
            // GPS must be on before weighing, as the dialog says it is needed to reach the
            // Bluetooth scale. With no list loaded, the tap does nothing.
            if (GpsUtil.isOPen(requireContext())) {
                val list = viewModel.itemLeftList.value ?: return@setOnClickListener
                val selectDataBean = list[viewModel.selectParentNum].children[viewModel.selectChildNum]
                val direction = SortingCategorySelectFragmentDirections.actionSortingCategorySelectFragmentToSortingGoodsWeighFragment(
                        args.functionType, args.sortingId, args.orderId, selectDataBean)
                findNavController().navigate(direction)
            } else {
                openGPS()
            }
        }
    }

    private fun openGPS() {
        AlertDialog.Builder(requireContext())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("是否打开GPS定位")
                .setMessage("开启GPS定位,才能连接到蓝牙秤设备")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("打开") { dialog, _ ->
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // This request code is matched in onActivityResult to resume navigation.
                    startActivityForResult(intent, 887)
                    dialog!!.dismiss()
                }.show()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        // GPS is checked again on return. If it is still off, nothing happens and the user must
        // tap next again.
        if (requestCode == 887) {
            if (GpsUtil.isOPen(requireContext())) {
                // The weigh screen is reached with the child picked by its stored parent and child
                // indices, as in the click handler.
                val list = viewModel.itemLeftList.value
                if (list != null) {
                    val selectDataBean = list[viewModel.selectParentNum].children[viewModel.selectChildNum]
                    val direction = SortingCategorySelectFragmentDirections.actionSortingCategorySelectFragmentToSortingGoodsWeighFragment(
                            args.functionType, args.sortingId, args.orderId, selectDataBean)
                    findNavController().navigate(direction)
                }
            }
        }
        // Every request code, including 887, is still passed to the base class.
        super.onActivityResult(requestCode, resultCode, result)
    }
}
