/*
 * Shows a home dashboard of warehouse totals and recycling statistics for a chosen date range,
 * fetched through MainViewModel and written into UnitValueView widgets by LiveData observers. The
 * int stored under "STATUS" becomes type, which decides whether the warehouse row is visible,
 * which unit and conversion the money views use, and whether the pack and recycling actions are
 * allowed. dateStart and dateEnd are set in initView and read with !! in initData, onResume,
 * onConnected and the query button, so those paths throw if they run before initView. Scanning and
 * packing need GPS; when it is off, a dialog opens location settings with request code 886 or 887,
 * and onActivityResult retries the action. A Bluetooth receiver registered in initView forwards
 * adapter and connection events to the scale and printer helpers until onDestroy unregisters it
 * and closes the connections.
 */
package com.lib.jiabao_w.modules.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.util.GpsUtil
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.NetworkUtils
import com.google.zxing.integration.android.IntentIntegrator
import com.lib.jiabao_w.R
import com.lib.jiabao_w.bluetooth.BTFirstHelper
import com.lib.jiabao_w.bluetooth.BlueToothFactory
import com.lib.jiabao_w.bluetooth.BluetoothStateBroadcastReceive
import com.lib.jiabao_w.bluetooth.BtPrintHelper2
import com.lib.jiabao_w.bluetooth.BtScaleHelper2
import com.lib.jiabao_w.modules.cleared.ClearedReserveActivity
import com.lib.jiabao_w.modules.home.warehouse.WarehouseActivity
import com.lib.jiabao_w.modules.qrcode.CameraScanActivity
import com.lib.jiabao_w.modules.qrcode.QrCodeActivity
import com.lib.jiabao_w.modules.weigh.resourcepack.ResourcePackActivity
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.utils.PickerToolManager
import com.lib.jiabao_w.widget.UnitValueView
import com.zhehe.common.util.SpEditor

import java.text.SimpleDateFormat
import java.util.Date

import unnamed.showToast

/**
 * Implements BlueToothMessage so the registered receiver can call back into getBlueToothMsg.
 */
class HomeFragment : BaseCommonFragment(), BluetoothStateBroadcastReceive.BlueToothMessage {
    override fun getLayoutID() = R.layout.fragment_home

    internal val homeViewModel by viewModels<MainViewModel>()

    /**
     * Both pickers share one selection listener that tells start from end by the id of the view
     * passed to show.
     */
    private var startTime: TimePickerView? = null
    private var endTime: TimePickerView? = null
    /**
     * Day-start values from PickerToolManager, kept as strings because getRecoveryStatistics takes
     * strings.
     */
    private var dateStart: String? = null
    private var dateEnd: String? = null
    private var mReceive: BluetoothStateBroadcastReceive? = null

    /**
     * Loaded from "STATUS" in initView; only the value 1 enables packing, recycling and the
     * warehouse row.
     */
    var type: Int = 0;

    override fun initView() {
        loadingAnimation(homeViewModel)
        val ivLogo = fragmentView.findViewById<ImageView>(R.id.ivLogo)
        addStatusBarHeight(ivLogo)
        type = SpEditor.getInstance(requireContext()).loadIntInfo("STATUS")

        startTime = initTimePicker()
        endTime = initTimePicker()

        val date = Date(System.currentTimeMillis())

        fragmentView.findViewById<TextView>(R.id.startDate).text = getTime(date)
        fragmentView.findViewById<TextView>(R.id.endDate).text = getTime(date)

        // Both bounds start as the same day-start value, matching the two date labels that show
        // today.
        dateStart = PickerToolManager.getCurrentZero().toString()
        dateEnd = PickerToolManager.getCurrentZero().toString()

        val llWarehouse = fragmentView.findViewById<LinearLayout>(R.id.llWarehouse)
        llWarehouse.visibility = if (type == 1) View.VISIBLE else View.GONE

        // When type is 1, the money views use unit 1 and the observer converts amounts with
        // changeF2y; any other type uses unit 2 and shows the raw values.
        if (type != 1) {
            fragmentView.findViewById<UnitValueView>(R.id.uvRecyclingMoney).setTextUnit(2)
            fragmentView.findViewById<UnitValueView>(R.id.uvSurplusMoney).setTextUnit(2)
            fragmentView.findViewById<UnitValueView>(R.id.uvSellMoney).setTextUnit(2)
        } else {
            fragmentView.findViewById<UnitValueView>(R.id.uvRecyclingMoney).setTextUnit(1)
            fragmentView.findViewById<UnitValueView>(R.id.uvSurplusMoney).setTextUnit(1)
            fragmentView.findViewById<UnitValueView>(R.id.uvSellMoney).setTextUnit(1)
        }

        registerBluetoothReceiver()
    }


    private fun registerBluetoothReceiver() {
        // The receiver is created once and reused, but the filter is rebuilt and registered again
        // on every call.
        if (null == mReceive) {
            mReceive = BluetoothStateBroadcastReceive()
            mReceive!!.setBlueToothMessage(this)
        }
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF")
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON")
        requireActivity().registerReceiver(mReceive, filter)
    }


    /**
     * When the network comes back, both statistics are fetched again, using the current date
     * range.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        super.onConnected(networkType)
        homeViewModel.getWarehouseStatistics_2()
        homeViewModel.getRecoveryStatistics(dateStart!!, dateEnd!!)
    }

    override fun onResume() {
        super.onResume()

        val block = SpEditor.getInstance(requireContext()).loadStringInfo("block")
        fragmentView.findViewById<TextView>(R.id.tvLocation).text = block

        // Each resume refetches both statistics, so values changed on other screens show up when
        // the user returns.
        homeViewModel.getRecoveryStatistics(dateStart!!, dateEnd!!)
        homeViewModel.getWarehouseStatistics_2()

        // The proportion delivered by the view model is stored under "rate" for other screens to
        // read.
        homeViewModel.onProportion {
            //保存比例
            SpEditor.getInstance(requireContext()).saveStringInfo("rate", it)
        }
    }

    override fun initData() {
        super.initData()
        //请求数据
        val model = homeViewModel
        model.getRecoveryStatistics(dateStart!!, dateEnd!!)

        val liveData = model.warehouseStatistics
        // A null LiveData value, a null data or a null total all leave data null, and each weight
        // then shows as empty text.
        liveData.observe(this, Observer {
            val data = it?.run {
                it.data?.total
            }

            val totalWeight = view!!.findViewById<UnitValueView>(R.id.uvTotalWeight)
            // A missing total or null weight fields show as empty text.
            totalWeight.setTextName(data?.allWeight ?: "")
            val uvUnPackagedWeight = view!!.findViewById<UnitValueView>(R.id.uvUnPackagedWeight)
            uvUnPackagedWeight.setTextName(data?.allNoPackaged ?: "")
            val uvPackagedWeight = view!!.findViewById<UnitValueView>(R.id.uvPackagedWeight)
            uvPackagedWeight.setTextName(data?.packagedAllWeight ?: "")
        })

        // The value is not null-checked here, and its weight fields are passed to setTextName as
        // they are.
        model.statisticsData.observe(this, Observer {

            view!!.findViewById<UnitValueView>(R.id.uvRecyclingWeight).setTextName(it.weightAll)
            view!!.findViewById<UnitValueView>(R.id.uvSellWeight).setTextName(it.sellWeight)
            view!!.findViewById<UnitValueView>(R.id.uvSurplusWeight).setTextName(it.totalWeight)

            //收购货款
            if (type != 1) {
                view!!.findViewById<UnitValueView>(R.id.uvRecyclingMoney).setTextName(it.expense)
                //销售货款
                view!!.findViewById<UnitValueView>(R.id.uvSellMoney).setTextName(it.income)
                //货款结余
                view!!.findViewById<UnitValueView>(R.id.uvSurplusMoney).setTextName(it.totalMoney)
            }else{
                // For type 1, the three amounts pass through CurrencyTool.changeF2y before
                // display.
                view!!.findViewById<UnitValueView>(R.id.uvRecyclingMoney).setTextName(CurrencyTool.changeF2y(it.expense))
                //销售货款
                view!!.findViewById<UnitValueView>(R.id.uvSellMoney).setTextName(CurrencyTool.changeF2y(it.income))
                //货款结余
                view!!.findViewById<UnitValueView>(R.id.uvSurplusMoney).setTextName(CurrencyTool.changeF2y(it.totalMoney))
            }

        })

    }

    override fun onViewClick() {
        super.onViewClick()
        //点击事件
        fragmentView.findViewById<TextView>(R.id.tvQrCode).setOnClickListener {
            //查看二维码
            QrCodeActivity.actionStart(requireContext())
        }

        //扫码
        fragmentView.findViewById<TextView>(R.id.tvScanCode).setOnClickListener {
            // Request code 886 tells onActivityResult to start the scan once GPS is on.
            if (!GpsUtil.isOPen(requireContext())) {
                openGPS(886)
                return@setOnClickListener
            }
            //扫码功能
            IntentIntegrator(activity)
                .setOrientationLocked(false)
                .setPrompt("") //底部的提示文字，设为""可以置空
                .setCaptureActivity(CameraScanActivity::class.java)
                .initiateScan()
        }

        //废品打包
        fragmentView.findViewById<TextView>(R.id.tvPack).setOnClickListener {
            // The permission check runs before the GPS check, so a user with another type never
            // sees the GPS dialog.
            if (type != 1) {
                showToast("未有使用该功能权限")
                return@setOnClickListener
            }
            if (!GpsUtil.isOPen(requireContext())) {
                openGPS(887)
                return@setOnClickListener
            }
            ResourcePackActivity.actionStart(requireContext())
        }


        //开始日期
        fragmentView.findViewById<TextView>(R.id.startDate).setOnClickListener {
            // Passing the TextView lets the shared picker listener read its id and update the
            // matching label and bound.
            startTime?.show(fragmentView.findViewById<TextView>(R.id.startDate), true)
        }

        //结束日期
        fragmentView.findViewById<TextView>(R.id.endDate).setOnClickListener {
            endTime?.show(fragmentView.findViewById<TextView>(R.id.endDate), true)
        }

        //收废
        fragmentView.findViewById<TextView>(R.id.tcRecycling).setOnClickListener {
            if (type != 1) {
                showToast("未有使用该功能权限")
                return@setOnClickListener
            }
            // Nothing opens until the view model returns the block id, which is then passed to
            // ClearedReserveActivity in the bundle.
            homeViewModel.getPointLocation {
                val bundle = Bundle()
                bundle.putString("blockId", it)
                ClearedReserveActivity.actionStart(requireContext(), bundle)
            }
        }

        //查询仓库库存
        fragmentView.findViewById<TextView>(R.id.inquiryWarehouse).setOnClickListener {
            WarehouseActivity.actionStart(requireContext())
        }

        // Picking a date only stores the bound; this button is what refetches the statistics for
        // the new range.
        fragmentView.findViewById<TextView>(R.id.queryTime).setOnClickListener {
            homeViewModel.getRecoveryStatistics(dateStart!!, dateEnd!!)
        }

    }

    /**
     * Cancel only closes the dialog, so the action is not retried; Open starts location settings
     * for a result under the given request code.
     */
    private fun openGPS(requestCode: Int) {
        var builder = AlertDialog.Builder(requireContext()).setIcon(android.R.drawable.ic_dialog_info)
            .setTitle("是否打开GPS定位")
            .setMessage("开启GPS定位,才能连接到蓝牙秤设备")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton("打开") { dialog, _ ->
                var intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, requestCode)
                dialog.dismiss()
            }
        builder.show()
    }


    /**
     * resultCode is not used because the settings screen gives no useful result; GPS is checked
     * again, and the action runs only if it is now on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            886 -> {
                if (GpsUtil.isOPen(requireContext())) {
                    IntentIntegrator(activity)
                        .setOrientationLocked(false)
                        .setPrompt("") //底部的提示文字，设为""可以置空
                        .setCaptureActivity(CameraScanActivity::class.java)
                        .initiateScan()
                }

            }

            887 -> {
                if (GpsUtil.isOPen(requireContext())) {
                    ResourcePackActivity.actionStart(requireContext())
                }

            }
        }

        // super is called after the GPS branches, so other results, such as the scan's, still
        // reach the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * For example, tapping endDate shows endTime with the endDate view, so only the endDate label
     * and dateEnd change, and dateEnd becomes the day-start value of the chosen date.
     */
    private fun initTimePicker(): TimePickerView {
        return PickerToolManager.initTimePicker(requireContext()) { date, view ->
            when (view.id) {
                R.id.startDate -> {
                    fragmentView.findViewById<TextView>(R.id.startDate).text = getTime(date)
                    dateStart = PickerToolManager.getDateTimeZero(date.time).toString()
                }
                R.id.endDate -> {
                    fragmentView.findViewById<TextView>(R.id.endDate).text = getTime(date)
                    dateEnd = PickerToolManager.getDateTimeZero(date.time).toString()
                }
            }
            Log.i("pvTime", "onTimeSelect")
        }
    }


    /**
     * Gives the zero-padded year-month-day text shown in the two date labels.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }


    /**
     * Here the type parameter hides the field of the same name; it is the event code passed
     * unchanged to the three helpers, in this order.
     */
    override fun getBlueToothMsg(type: Int, device: BluetoothDevice?) {
        //检测蓝牙状态
        BTFirstHelper.setConnectState(type, device)
        BtScaleHelper2.setConnectState(type, device);

        BtPrintHelper2.setPrintBtState(type, device)
    }

    /**
     * Unregisters the receiver before closing the Bluetooth connection and the printer.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterBluetoothReceiver();
        BlueToothFactory.setBlueTooth().close();
        BtPrintHelper2.onClose()
    }

    /**
     * The null check and reset make a second call do nothing instead of unregistering a receiver
     * twice.
     */
    private fun unregisterBluetoothReceiver() {
        if (mReceive != null) {
            requireContext().unregisterReceiver(mReceive)
            mReceive = null
        }
    }

}
