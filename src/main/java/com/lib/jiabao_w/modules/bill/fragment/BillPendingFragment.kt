/*
 * Turns the inherited bill record list into an unsettled payments screen. initView relabels the
 * title and empty message, shows the total row and count, and hides the expense, income and pend
 * fields. requestData asks the view model for pending bills with its current page and request date
 * and a fixed 1000.
 */
package com.lib.jiabao_w.modules.bill.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.lib.jiabao_w.R

class BillPendingFragment : BillRecordFragment() {

    override fun initView() {
        // Runs the parent setup first, so the labels and visibility set below replace whatever it
        // set.
        super.initView()
        fragmentView.findViewById<TextView>(R.id.title_right).text = ""
        fragmentView.findViewById<TextView>(R.id.title_name).text = "未结算货款"
        fragmentView.findViewById<TextView>(R.id.empty_msg).text = "无未结算货款记录"

        fragmentView.findViewById<LinearLayout>(R.id.ll_total).visibility = View.VISIBLE
        fragmentView.findViewById<TextView>(R.id.tvCount).visibility = View.VISIBLE
        fragmentView.findViewById<TextView>(R.id.tvExpense).visibility = View.GONE
        fragmentView.findViewById<TextView>(R.id.tvIncome).visibility = View.GONE
        fragmentView.findViewById<TextView>(R.id.pend).visibility = View.GONE
        // Refreshes the list after the visibility changes; does nothing while the adapter is null.
        adapter?.notifyDataSetChanged()
        fragmentView.findViewById<TextView>(R.id.title_back).setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun requestData() {
        viewModel.getBillPending(viewModel.page, 1000, viewModel.mRequestDate)
    }
}
