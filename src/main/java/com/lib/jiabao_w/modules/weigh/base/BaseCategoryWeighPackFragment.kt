package com.lib.jiabao_w.modules.weigh.base

import android.app.Dialog
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.Children
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.WxPayResponse
import com.calnevik.modulebase.base.BaseCommonFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.bluetooth.BlueToothFactory
import com.lib.jiabao_w.modules.weigh.PopupDetailAdapter
import com.lib.jiabao_w.modules.weigh.ResourceCategoryAdapter
import com.lib.jiabao_w.modules.weigh.ResourceCategoryBO
import com.lib.jiabao_w.modules.weigh.ResourceCategoryTitleAdapter
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils
import com.lib.jiabao_w.viewmodels.ResourceCategorySelectViewModel
import com.lib.jiabao_w.widget.dialog.PayDialog

abstract class BaseCategoryWeighPackFragment : BaseCommonFragment() {
    val viewModel: ResourceCategorySelectViewModel by activityViewModels()
    val popupDetailUtils = PopupWindowUtils()
    /**
     * Holds the last clicked title position and level-3 category id. It is passed to
     * getCategoryList, so a refreshed list can use the previous selection.
     */
    private val indexMap = HashMap<String, Int>(5)
    private var titleList = mutableListOf<Children>()
    private var bodyList: MutableList<Children>? = null
    abstract val bodyType: Int
    private lateinit var tAdapter: ResourceCategoryTitleAdapter
    private lateinit var bAdapter: ResourceCategoryAdapter
    private lateinit var popupDetailAdapter: PopupDetailAdapter

    object ChangeConnectStateListener : View.OnClickListener {
        override fun onClick(v: View) {
            BlueToothFactory.setBlueTooth().openBlueTooth()
        }
    }

    abstract fun setAdapterOnClick(children: Children)

    abstract fun onAliSuccess(response: WxPayResponse)

    abstract fun onWxPaySuccess(response: WxPayResponse)

    inner class PayClickListener : PayDialog.OnPayClickListener {
        override fun onPayClick(type: Int) {
            when (type) {
                // Type 0 is WeChat Pay, 1 is Alipay and 2 asks for the payment password. Any other
                // type does nothing.
                0 -> viewModel.wxPay(viewModel.orderId) { onWxPaySuccess(it) }
                1 -> viewModel.aliPay(viewModel.orderId) { onAliSuccess(it) }
                2 -> viewModel.getPayPassword_2()
            }
        }
    }

    /*Popup*/
    // Sizes the detail popup to the space above the given layout and attaches its list adapter.
    inner class DetailPopupRunnable(private val bottomLayout: ConstraintLayout) : Runnable {
        /**
         * Run as a Runnable so the measured heights are read after layout. Before the first
         * measure pass both heights are 0.
         */
        override fun run() {
            val layout = fragmentView.findViewById<ConstraintLayout>(com.lib.jiabao_w.R.id.layout)
            // The popup fills the space above the bottom bar. For example, a 1600 px container
            // with a 200 px bar gives a 1400 px popup.
            val height = layout.measuredHeight - bottomLayout.measuredHeight
            val view = popupDetailUtils.setWeightDetailPopupWindow(requireActivity(), height)
            // The list adapter is only created when the popup view exists.
            if (view != null) {
                val recyclerView = view.findViewById<RecyclerView>(com.lib.jiabao_w.R.id.recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                val list: MutableList<DefaultResponse.DataBean.OrderListBean> = ArrayList()
                // Starts empty and is filled later through popupDetailAdapter.
                popupDetailAdapter = PopupDetailAdapter(list)
                popupDetailAdapter.setOnItemChildClickListener(DetailItemChildClickListener())
                recyclerView.adapter = popupDetailAdapter
            }
        }
    }

    /**
     * Always returns false, whatever the flag is.
     */
    object DetailPopupCancel : (Dialog, Boolean) -> Boolean {
        override fun invoke(dialog: Dialog, flag: Boolean): Boolean {
            return false
        }
    }

    inner class DeleteConfirmCallback(
        private val adapter: BaseQuickAdapter<*, *>, private val position: Int,
    ) : (Dialog, Boolean) -> Boolean {
        /**
         * The position was captured when the delete icon was clicked. It indexes the adapter data
         * as it is when the dialog is confirmed.
         */
        override fun invoke(dialog: Dialog, flag: Boolean): Boolean {
            val orderListBean =
                adapter.data[position] as DefaultResponse.DataBean.OrderListBean
            val success = viewModel.deleteItem(orderListBean.serial)
            // On a successful delete, the popup closes, all body selections are cleared and the
            // totals reset to zero. On failure, nothing in the view changes.
            if (success) {
                if (popupDetailUtils.popupWindow.isShowing) {
                    popupDetailUtils.popupWindow.dismiss()
                }
                bodyList?.let {
                    for (children in it) {
                        children.select = false
                    }
                    bAdapter.notifyDataSetChanged()
                }

                fragmentView.findViewById<TextView>(com.lib.jiabao_w.R.id.goodNumber).visibility =
                    View.GONE
                val recoveryTotalPrice =
                    fragmentView.findViewById<TextView>(com.lib.jiabao_w.R.id.recoveryTotalPrice)
                recoveryTotalPrice.text = "0"
                val recoveryTotalWeight =
                    fragmentView.findViewById<TextView>(com.lib.jiabao_w.R.id.recoveryTotalWeight)
                recoveryTotalWeight.text =
                    SpannableStringBuilderUtils.setTotalSpan("共", requireContext(), "0", "0")

                popupDetailAdapter.setNewData(ArrayList())
            }
            // The incoming flag is returned unchanged on both success and failure.
            return flag
        }
    }

    inner class DetailItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            if (view.id == com.lib.jiabao_w.R.id.delete) {
                makeTipsDialog(com.lib.jiabao_w.R.layout.dialog_tips,
                    "提醒",
                    "您是否确定删除此类？",
                    confirmText = "确定",
                    cancelText = "取消",
                    onConfirm = DeleteConfirmCallback(adapter, position),
                    onCancel = DetailPopupCancel)
            }
        }
    }

    /*ClickItem*/
    inner class CategoryListObserver : Observer<ResourceCategoryBO> {
        /**
         * Code 1 means no data. The empty view shows the server message, and the previous adapters
         * and lists stay in place.
         */
        override fun onChanged(bo: ResourceCategoryBO) {
            if (bo.response.code == 1) {
                fragmentView.findViewById<RelativeLayout>(com.lib.jiabao_w.R.id.empty).visibility =
                    View.VISIBLE
                fragmentView.findViewById<TextView>(com.lib.jiabao_w.R.id.emptyMsg).text =
                    bo.response.msg
                return
            }
            fragmentView.findViewById<RelativeLayout>(com.lib.jiabao_w.R.id.empty).visibility =
                View.GONE
            // Both adapters are rebuilt on every successful emission, so the click listeners are
            // attached again each time.
            titleList = bo.cateTitleList
            // This may return null. The adapter and the filters below then work on no data.
            bodyList = bo.getCategoryList(indexMap)
            tAdapter = ResourceCategoryTitleAdapter(titleList).apply {
                    setOnItemClickListener(ItemClickListener())
                }
            val tRecyclerView =
                fragmentView.findViewById<RecyclerView>(com.lib.jiabao_w.R.id.tRecyclerView)
            tRecyclerView.adapter = tAdapter
            bAdapter = ResourceCategoryAdapter(bodyList, bodyType).apply {
                    setOnItemChildClickListener(CategoryItemChildClickListener())
                }
            val bRecyclerView =
                fragmentView.findViewById<RecyclerView>(com.lib.jiabao_w.R.id.bRecyclerView)
            bRecyclerView.adapter = bAdapter
        }

        inner class CategoryItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int,
            ) {
                // Only taps on the body child view reach the subclass hook.
                if (view.id == com.lib.jiabao_w.R.id.body) {
                    val children =
                        adapter.data[position] as Children
                    setAdapterOnClick(children)
                }
            }
        }
    }

    /*ItemClick*/
    inner class ItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            val children = adapter.getItem(position) as Children
            val unitArray = resources.getStringArray(com.lib.jiabao_w.R.array.mock_unit).map {
                AppUtils.getSpanColor(it)
            }

            // Only levels 2 and 3 react. Clicks on other levels are ignored.
            when (children.level) {
                3 -> {
                    // Level 3 stores both the position and the category id in indexMap. The filter
                    // below then reads the id back from the map.
                    indexMap[Mock.POSITION_KEY] = position
                    indexMap[Mock.CATEGORY_BODY] = children.id
                    // apply returns the same adapter, so this only sets unitArray.
                    bAdapter = bAdapter.apply {
                        this.unitArray = unitArray
                    }
                    // Shows only items of the clicked category whose purpose_id is in
                    // OBJECTS_CHOOSE. A null bodyList passes null to setNewData.
                    bAdapter.setNewData(bodyList?.filter {
                        it.category_id == indexMap[Mock.CATEGORY_BODY] && it.purpose_id in Mock.OBJECTS_CHOOSE
                    }?.toMutableList())
                    // Redraws the clicked title row only, so that row can show its selected state.
                    tAdapter.notifyItemChanged(position)
                }
                2 -> {
                    // Level 2 records the position but leaves CATEGORY_BODY as it was. It filters
                    // on the clicked id directly.
                    indexMap[Mock.POSITION_KEY] = position
                    bAdapter = bAdapter.apply {
                        this.unitArray = unitArray
                    }
                    bAdapter.setNewData(bodyList?.filter {
                        it.category_id == children.id && it.purpose_id in Mock.OBJECTS_CHOOSE
                    }?.toMutableList())
                    tAdapter.notifyItemChanged(position)
                }
            }
        }
    }
}
