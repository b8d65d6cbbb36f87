/*
 * Shows the point locations loaded by the view model, lets the user pick one, and then loads that
 * point's package data before moving on. initData starts the list request and observes both
 * LiveData. Tapping a row marks it as the only selected row, stores its id and requests package
 * details at once. The button repeats that request for the stored id, or shows a toast if nothing
 * is picked. When package data arrives, the screen opens ClearedReserveActivity with the block id
 * and closes itself.
 */
package com.lib.jiabao_w.modules.cleared

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.PointLocation
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.widget.TitleBar
import unnamed.showToast

/**
 * 选择点位回收界面
 */
class ChoicePointRecyclingActivity : BaseCommonActivity() {
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, ChoicePointRecyclingActivity::class.java)
            context.startActivity(intent)
        }
    }

    val viewModel: ChoicePointRecyclingViewModel by viewModels()
    var adapter: PointLocationAdapter? = null
    /**
     * Stays null until a row is tapped, so the button's empty check is the only guard before a
     * request is sent.
     */
    private var blockId: String? = null
    private var address: String? = null
    private var blockName: String? = null

    override fun initView() {
        // Binds the view model's loadingState, so the 0 and 1 values its requests post drive the
        // loading animation here.
        loadingAnimation(viewModel)
        findViewById<TitleBar>(R.id.title_bar).setBackOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ChoicePointRecyclingActivity)
        }
    }

    override fun onViewClick() {
        super.onViewClick()
        findViewById<TextView>(R.id.tvBtn).setOnClickListener {
            if (blockId.isNullOrEmpty()) {
                "\u8bf7\u9009\u62e9\u8981\u6e05\u8fd0\u7684\u70b9\u4f4d".showToast()
            } else {
                viewModel.getPackageDetail(blockId!!)
            }
        }
    }

    override fun initData() {
        super.initData()
        viewModel.getPointLocation()
        viewModel.pointLocationList.observe(this) {
            // Each new list value replaces the adapter and its click listener with new ones built
            // over that list.
            adapter = PointLocationAdapter(it)
            adapter?.apply {
                findViewById<RecyclerView>(R.id.recycler_view).adapter = this
                // The loop sets isSelect on every item and keeps only the tapped one true. For
                // example, tapping position 2 of 4 items leaves only index 2 selected.
                // notifyDataSetChanged then redraws every row.
                setOnItemClickListener { adapter, view, position ->
                    (adapter.data as MutableList<PointLocation>).forEachIndexed { index, pointLocation ->
                        pointLocation.isSelect = index == position
                        if (index == position) {
                            blockId = pointLocation.id
                            blockName = pointLocation.blockName
                            address = pointLocation.blockName
                            viewModel.getPackageDetail(blockId!!)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Fires only after a successful package response. The next screen gets only blockId in the
        // bundle, not the package data.
        viewModel.packageData.observe(this) {
            ClearedReserveActivity.actionStart(this, Bundle().apply {
                putString("blockId",blockId)
            })
            // Finishing removes this screen from the back stack once the reserve screen is opened.
            finish()
        }
    }

    override fun getLayoutID(): Int = R.layout.activity_choice_point_recycling
}
