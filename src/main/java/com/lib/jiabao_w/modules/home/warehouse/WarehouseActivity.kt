/*
 * Shows warehouse stock statistics: a header with overall totals above a list with one row per
 * point. initView sizes the title bar under the transparent status bar, wires the list to
 * WarehouseAdapter and styles the three column titles. onResume asks MainViewModel for fresh
 * statistics, and the observer set in initData fills both the list and the totals when they
 * arrive. Tapping a row opens PointWarehouseActivity for that point if location is on; otherwise
 * openGPS asks the user to turn it on.
 */
package com.lib.jiabao_w.modules.home.warehouse

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zenvifen.httpclient.network.model.Point

import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.util.GpsUtil
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.MainViewModel
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils

import kotlinx.android.synthetic.main.activity_warehouse_statistics.*

class WarehouseActivity : BaseCommonActivity() {
    private val homeViewModel: MainViewModel by viewModels()
    var warehouseAdapter = WarehouseAdapter()

    override fun getLayoutID(): Int {
        return R.layout.activity_warehouse_statistics
    }

    override fun initView() {
        // Ties the screen's loading animation to homeViewModel's request state, so the fetch in
        // onResume can show progress.
        loadingAnimation(homeViewModel)
        BarUtils.transparentStatusBar(this)
        val linearParams = title_layout.layoutParams
        // The title bar grows by one action-bar height and gets a third of that height as top
        // padding. For example, a 168px action bar adds 168px of height and 56px of padding,
        // keeping the title clear of the now transparent status bar.
        linearParams.height += BarUtils.getActionBarHeight()
        title_layout.setPadding(0, BarUtils.getActionBarHeight() / 3, 0, 0)
        // Setting layoutParams again makes the view lay out with the changed height.
        title_layout.layoutParams = linearParams

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = warehouseAdapter
        textView14.text = SpannableStringBuilderUtils.setTotalSpan("库存", this, "(公斤)", R.style.style_text_size15_cffff, R.style.style_text_size9_white)
        textView18.text = SpannableStringBuilderUtils.setTotalSpan("未打包", this, "(公斤)", R.style.style_text_size15_cffff, R.style.style_text_size9_white)
        textView16.text = SpannableStringBuilderUtils.setTotalSpan("已打包", this, "(件/公斤)", R.style.style_text_size15_cffff, R.style.style_text_size9_white)

    }

    override fun onViewClick() {
        super.onViewClick()
        title_back.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here, not once in initData, reloads the figures each time the screen returns to
        // the foreground, such as after the location settings or a point screen closes.
        homeViewModel.getWarehouseStatistics_2()
    }

    override fun initData() {
        super.initData()
        // Runs on each emission; a null response or null data leaves the list and totals as they
        // were.
        homeViewModel.warehouseStatistics.observe(this, {
            it?.data?.let { data ->
                warehouseAdapter.setNewData(it.data?.list)
                // The click listener is installed again on each emission, replacing the previous
                // one.
                warehouseAdapter.setOnItemClickListener { adapter, view, position ->
                    if (GpsUtil.isOPen(context = this)) {
                        // The adapter holds Point items, so the clicked row's blockId identifies
                        // the point to open.
                        PointWarehouseActivity.actionStart(this, (adapter.data[position] as Point).blockId!!)
                    } else {
                        // 887 is handed through to startActivityForResult when the user confirms
                        // the dialog.
                        openGPS(887)
                    }
                }
                findViewById<TextView>(R.id.allWeight).text = data.total?.allWeight
                findViewById<TextView>(R.id.unPackWeight).text = data.total?.allNoPackaged
                // A null or empty packed count shows as "0", so count null with weight "12.5"
                // reads "0/12.5".
                findViewById<TextView>(R.id.PackWeight).text = "${
                    if (data.total?.packagedAllCount.isNullOrEmpty()) "0" else data.total?.packagedAllCount
                }/${data.total?.packagedAllWeight}"
            }
        })
    }

    /**
     * Asks the user to enable location, opening the system location settings on confirm.
     */
    fun openGPS(requestCode: Int) {
        AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
            .setTitle("是否打开GPS定位")
            .setMessage("开启GPS定位,才能连接到蓝牙秤设备")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton("打开", DialogInterface.OnClickListener { dialog, _ ->
                val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                // This action opens the system location settings.
                startActivityForResult(intent, requestCode)
                dialog.dismiss()
            }).show()
    }

    companion object {
        /**
         * Starts this screen from any Context; it needs no extras.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, WarehouseActivity::class.java)
            context.startActivity(intent)
        }
    }

}
