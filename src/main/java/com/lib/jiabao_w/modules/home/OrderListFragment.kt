/*
 * A fragment that shows a paged list of orders, picked by the "state", "type" and "ordinaryUsers"
 * arguments and fetched through ResourceCleanViewModel. initData reads the stored "ID" and the
 * arguments, runs the first fetch through refreshDataList, and observes the view model's loading
 * state and page results. Each page is appended to itemList and handed to the adapter. A
 * "refresh_list" bus event clears the list, resets paging and fetches again. Load-more repeats the
 * fetch for the current state, and item buttons open details or ask before cancelling.
 */
package com.lib.jiabao_w.modules.home

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zenvifen.httpclient.network.model.Order
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.adapter.CleanOrderListAdapter
import com.lib.jiabao_w.modules.ordinaryusers.OrdinaryUsersOderActivity
import com.lib.jiabao_w.modules.sortingclearing.SortingClearingActivity
import com.lib.jiabao_w.viewmodels.ResourceCleanViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.zhehe.common.util.SpEditor
import kotlinx.android.synthetic.main.fragment_order_list.view.*

class OrderListFragment : BaseCommonFragment() {
  private var recyclingId: String? = null
  private val viewModel: ResourceCleanViewModel by viewModels()
  private val adapter = CleanOrderListAdapter()
  private var itemList = mutableListOf<Order>()
  // These stay -1 when there are no arguments, and refreshDataList then falls to its else branch.
  private var state = -1
  private var type = -1
  private var ordinaryUsers = -1

  override fun getLayoutID(): Int {
    return R.layout.fragment_order_list
  }


  override fun initView() {
    this.fragmentView.refreshLayout.setEnableAutoLoadMore(true)
    this.fragmentView.refreshLayout.setHeaderHeight(0f)
    this.fragmentView.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    this.fragmentView.recyclerView.adapter = adapter
    ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.refresh_finish)
  }

  override fun initData() {
    recyclingId = SpEditor.getInstance(requireContext()).loadStringInfo("ID")
    if (arguments != null) {
      state = requireArguments().getInt("state")
      type = requireArguments().getInt("type")
      if (type == 2) {
        // For type 2 a page holds six items, while the list shows at most five; the sixth only
        // decides whether checkMore appears.
        viewModel.pageSizeNum = 6
      }
      ordinaryUsers=requireArguments().getInt("ordinaryUsers")
      refreshDataList(state)
      LiveDataBus.get().with("refresh_list", Boolean::class.java)
        .observe(this, Observer {
          // The list is cleared before paging is reset so that the next first-page result does not
          // land after stale items.
          itemList.clear()
          adapter.notifyDataSetChanged()
          viewModel.resetPageSize()
          refreshDataList(state)
        })
    }

    // 0 = loading started, 1 = loading finished
    viewModel.loadingState().observe(this, Observer {
      when (it) {
        0 -> {
          uiLoading.showLoading(requireContext(), true)
        }
        1 -> {
          uiLoading.dismissLoadingDialog()
        }
      }
    })
    viewModel.itemList.observe(this, Observer { datas ->
      if (datas.isEmpty() || datas.size < viewModel.pageSizeNum) {
        if (viewModel.pageNum == 1) {
          itemList.clear()
          fragmentView.imgEmpty.visibility = if (ordinaryUsers == 2) View.VISIBLE else View.GONE
          fragmentView.empty.text = if (state == 0) {
            "暂无待清运订单"
          } else if (state == 1) {
            "暂无清运订单"
          } else
            "暂无订单"

          if (datas.isEmpty() && viewModel.pageNum == 1) {
            fragmentView.refreshLayout.setEnableLoadMore(false)
          }
        } else {
          // A short page after the first one finishes the layout in its no-more-data state.
          fragmentView.refreshLayout.finishRefreshWithNoMoreData()
        }
      } else {
        // A full page means more may follow, so the no-more-data flag is cleared.
        fragmentView.refreshLayout.finishLoadMore()
        fragmentView.refreshLayout.setNoMoreData(false)
      }
      itemList.addAll(datas)
      if (type == 2) {
        fragmentView.refreshLayout.finishRefreshWithNoMoreData()
        fragmentView.footer.visibility = View.GONE
        if (itemList.size > 5) {
          fragmentView.checkMore.visibility = View.VISIBLE
          // Only index 5 is removed, so a page of six items leaves five.
          itemList.removeAt(5)
        } else {
          fragmentView.checkMore.visibility = View.GONE
        }

        fragmentView.checkMore.setOnClickListener {
          OrdinaryUsersOderActivity.actionStart(requireContext(), 2)
        }
      }
      fragmentView.empty.visibility =
        if (itemList.isEmpty()) View.VISIBLE else View.GONE
      fragmentView.imgEmpty.visibility =
        if (itemList.isEmpty() && ordinaryUsers == 2) View.VISIBLE else View.GONE
      // The adapter gets the same itemList instance on every update.
      adapter.setNewData(itemList)
    })
  }

  override fun onViewClick() {
    super.onViewClick()
    adapter.setOnItemChildClickListener { adapter, view, position ->
      if (adapter.data.size > position) {
        childClick(adapter.data[position] as Order, view)
      }
    }
    fragmentView.refreshLayout.setOnLoadMoreListener {
      refreshDataList(state)
    }
  }

  // State 0 fetches once and turns load-more off, state 1 pages through load-more, and state 2
  // picks the newer endpoint when type or ordinaryUsers is 2. recyclingId!! throws if nothing is
  // stored under "ID".
  private fun refreshDataList(state: Int) {
    when (state) {
      0 -> {
        fragmentView.footer.visibility = View.GONE
        viewModel.waitOrderList(recyclingId!!)
        fragmentView.refreshLayout.setEnableLoadMore(false)
      }
      1 -> {
        viewModel.cleanOrderList(recyclingId!!)
      }

      2 -> {
        if (type == 2 || ordinaryUsers == 2) {
          viewModel.newBrokeOrderList(recyclingId!!)
        } else {
          viewModel.brokeOrderList(recyclingId!!)
        }
      }
      else -> {
        fragmentView.refreshLayout.setEnableLoadMore(false)
      }
    }
  }


  private fun childClick(order: Order, view: View) {
    when (view.id) {
      R.id.tvCheckDetail -> {
        // The !! on fictitiousNum, id and status throws if the order lacks any of them.
        SortingClearingActivity.actionStart(
          requireContext(),
          "",
          order.fictitiousNum!!,
          order.id!!,
          0,
          order.status!!,
          ""
        )
      }
      R.id.tvCloseOrder -> {
        // Confirming deletes the order by the stored ID and its fictitiousNum.
        makeTipsDialog(
          R.layout.dialog_tips,
          "提醒",
          "您是否确定取消订单？",
          positiveListener = { _, z ->
            viewModel.deleteCleanOrder(recyclingId!!, order.fictitiousNum!!)
            z
          },
          negativeListener = { _, _ -> false }
        )
      }
    }
  }

}
