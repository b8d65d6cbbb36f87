/*
 * Shows one month of bill records with income, expense and totals, and lets the user pick the
 * month through a year/month picker and narrow the list with an income filter popup. The request
 * month, the filter type, the popup and the picker all live in the activity-scoped BillViewModel,
 * so they outlast this fragment's view. initView wires the title bar and picker, and initData sets
 * a default month, sends the first request and observes billRecord. Each change of month or filter
 * calls requestData, and each billRecord value redraws the header labels and installs a new list
 * adapter whose rows open a receipt screen.
 */
package com.lib.jiabao_w.modules.bill.fragment

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.BillInfo
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.bill.adapter.BillRecordListAdapter
import com.lib.jiabao_w.modules.order.detail.ReceiptActivity
import com.lib.jiabao_w.utils.PopupWindowUtilsKT
import com.lib.jiabao_w.viewmodels.BillViewModel
import com.lib.jiabao_w.widget.SelectTime
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

//账单记录
open class BillRecordFragment : BaseCommonFragment() {

    /**
     * Scoped to the hosting activity, so the selected month, filter type, page and the two dialogs
     * are shared with any other fragment of that activity and survive this fragment's view being
     * rebuilt.
     */
    val viewModel: BillViewModel by activityViewModels()
    var adapter: BillRecordListAdapter? = null
    override fun getLayoutID(): Int = R.layout.fragment_bill_record_list

    override fun initView() {
        loadingAnimation(viewModel)
        // Created only once per activity instance; later view recreations within the same activity
        // reuse the same popup instead of building another.
        if (viewModel.popWindowFilter == null) {
            viewModel.popWindowFilter = PopupWindowUtilsKT(requireActivity())
        }
        fragmentView.findViewById<TextView>(R.id.title_back).setOnClickListener {
            requireActivity().finish()
        }
        fragmentView.findViewById<TextView>(R.id.title_name).text = "账单记录"
        fragmentView.findViewById<TextView>(R.id.title_right).text = "筛选"
        fragmentView.findViewById<TextView>(R.id.title_right).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_333333
            )
        )
        fragmentView.findViewById<TextView>(R.id.title_right).setOnClickListener {
            // The filter popup is created lazily on the first click and shown on later ones
            if (viewModel.popWindowFilter?.popupWindow == null) {
                // The callback stores the chosen filter type in the view model and reloads, so
                // later month changes keep using that filter.
                viewModel.popWindowFilter?.setFilterPopWindows {
                    viewModel.mFilterType = it
                    requestData()

                }
                return@setOnClickListener
            }
            viewModel.popWindowFilter!!.popupWindow?.showAtLocation(
                requireActivity().window.decorView.rootView,
                Gravity.BOTTOM,
                0,
                0
            );
        }

        fragmentView.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(requireContext())
        if (viewModel.mSelectTime == null) {
            viewModel.mSelectTime = SelectTime(requireActivity() as Activity)
        }
        // The listener is set again on every initView so that it writes into the current
        // fragmentView. The picker's month is shifted by one both for the label and for the
        // request value, which has the form year-month with no zero padding.
        viewModel.mSelectTime?.setOnFinishListener { year, month ->
            fragmentView.findViewById<TextView>(R.id.tvYear).text = "$year" + "年"
            fragmentView.findViewById<TextView>(R.id.tvMoon).text = "${month + 1}" + "月"
            viewModel.mRequestDate = "$year" + "-" + "${month + 1}"
            requestData()
        }

    }


    override fun onViewClick() {
        super.onViewClick()
        fragmentView.findViewById<TextView>(R.id.tvYear).setOnClickListener {
            // Both the year and the month label open the same picker.
            viewModel.mSelectTime?.show(requireActivity().window.decorView.rootView)

        }
        fragmentView.findViewById<TextView>(R.id.tvMoon).setOnClickListener {
            viewModel.mSelectTime?.show(requireActivity().window.decorView.rootView)
        }
        fragmentView.findViewById<TextView>(R.id.pend).setOnClickListener {
            findNavController().navigate(BillRecordFragmentDirections.billRecordFragmentToBillPendingFragment())
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup and picker are bound to the activity, so they are dropped when it is recreated.
        if (activity?.isChangingConfigurations == true) {
            viewModel.popWindowFilter = null
            viewModel.mSelectTime = null
        }
    }

    /**
     * Always asks for up to 1000 rows of the stored page, with the current month and filter. It is
     * open so a subclass can change how records are requested.
     */
    open fun requestData() {
        viewModel.getBillRecord(
            page = viewModel.page,
            limit = 1000,
            time = viewModel.mRequestDate,
            is_income = viewModel.mFilterType
        )
    }

    override fun initData() {
        super.initData()
        // The current month is used only when no month has been chosen yet, so a month picked
        // earlier in this activity is kept when the view is rebuilt.
        val nowTime = SimpleDateFormat("yyyy-MM").format(Date(System.currentTimeMillis()))
        if (viewModel.mRequestDate.isEmpty()) viewModel.mRequestDate = nowTime
        requestData()
        // LiveData passes its latest value to a new observer, so a result that arrives before this
        // registration is still shown.
        viewModel.billRecord.observe(this, Observer {
            fragmentView.findViewById<TextView>(R.id.tvYear).text =
                viewModel.mRequestDate.substring(0, 4) + "年"
            // Skips the year and the dash. toInt drops a leading zero, so a month part of 03 shows
            // as 3月, while the picker's unpadded form parses the same way.
            fragmentView.findViewById<TextView>(R.id.tvMoon).text = viewModel.mRequestDate.substring(
                5,
                viewModel.mRequestDate.length
            ).toInt().toString() + "月"
            fragmentView.findViewById<TextView>(R.id.tvMoon).visibility = View.VISIBLE

            fragmentView.findViewById<TextView>(R.id.tvExpense).text = "支出:￥" + it.expense
            // When totalAmount is null, the monthly and overall totals keep whatever text they
            // showed before.
            if (it.totalAmount != null) {
                fragmentView.findViewById<TextView>(R.id.tvCount).text =
                    "月统计:￥" + it.totalAmount
                fragmentView.findViewById<TextView>(R.id.totalPrice).text = "￥" + it.allAmount
            }
            fragmentView.findViewById<TextView>(R.id.tvIncome).text = "收入:￥" + it.income
            // The pending entry is shown only when allAmount is an empty string.
            fragmentView.findViewById<TextView>(R.id.pend).visibility =
                if (it.allAmount.isEmpty()) View.VISIBLE else View.GONE
            var records = it.list
            if (records?.isEmpty() == true) records = ArrayList()
            fragmentView.findViewById<RelativeLayout>(R.id.empty).visibility =
                if (it.list!!.isEmpty()) View.VISIBLE else View.GONE

            // A new adapter replaces the old one on every emission instead of updating its data.
            adapter = BillRecordListAdapter(records!!)
            adapter?.setOnItemClickListener { adapter, _, position ->
                val mData = adapter.data
                // Rows are cast to BillInfo and passed whole to ReceiptActivity.
                val info: BillInfo = mData[position] as BillInfo
                ReceiptActivity.actionStart(requireContext(), info)
            }
            fragmentView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

        })
    }
}
