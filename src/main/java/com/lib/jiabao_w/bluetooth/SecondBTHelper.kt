/*
 * Finds a scale through a BLE scan, opens an RFCOMM socket to it and turns the text it sends into
 * weight readings. openBlueTooth stores the callback and starts discovery, either directly or, if
 * the adapter is off, through a one-shot state receiver after enabling it. Discovery scans for up
 * to 8 seconds, and a name match hands the device to connectDevice, which connects on a worker
 * thread and then starts the read thread. Progress reaches the listener as onUpdateUI codes: 0
 * starting, 1 found, 2 connected, 3 scan ended or connect failed, and 4 still connected on
 * request.
 */
package com.lib.jiabao_w.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.util.Log
import android.widget.Toast
import java.io.IOException
import java.io.InputStream
import java.util.UUID

@SuppressLint("MissingPermission")
open class SecondBTHelper(private val context: Context) : BlueToothInterface {
    /**
     * Null when the phone has no Bluetooth adapter; openBlueTooth returns before any scan in that
     * case.
     */
    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Set once a connection succeeds and read by the read thread.
     */
    private var input: InputStream? = null
    var mDevice: BluetoothDevice? = null
    private var socketBT: BluetoothSocket? = null
    /**
     * The read loop keeps running while this is true.
     */
    private var isCycle = true
    /**
     * Posts the 8-second scan timeout; removeCallbacksAndMessages(null) in the scan callback
     * cancels it.
     */
    private val handler = Handler()
    private var listener: WeightSuccessCallBack? = null

    private var scanCallback: BluetoothAdapter.LeScanCallback =
        BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
            synchronized(this@SecondBTHelper) {
                // 只连接名称为 BT04-A 的设备
                if (device?.name == "BT04-A") {
                    mDevice = device
                    // Clears the pending timeout, so state 3 is not reported after a device has
                    // been found.
                    handler.removeCallbacksAndMessages(null)
                    listener?.onUpdateUI(1, null)
                    Log.e("蓝牙秤", "查找到设备")
                    connectDevice()
                }
            }
        }
    override fun openBlueTooth(callBack: WeightSuccessCallBack) {
        this@SecondBTHelper.listener = callBack
        if (bluetoothAdapter == null) {
            Toast.makeText(context, "该手机暂不支持蓝牙", Toast.LENGTH_SHORT).show()
            return
        }
        // 开启蓝牙
        if (!bluetoothAdapter!!.isEnabled) {
            val receiver = adapterOnReceiver()
            context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            // A true result only means the enable request was accepted; the state broadcast later
            // triggers discovery, so this returns without scanning.
            if (bluetoothAdapter!!.enable()) {
                listener?.onUpdateUI(0, null)
                return
            }
            // When enabling is refused, the receiver is removed and discovery is tried anyway.
            context.unregisterReceiver(receiver)
        }
        listener?.onUpdateUI(0, null)
        discovery()
    }

    /**
     * Only STATE_ON and STATE_OFF are handled, and both start discovery; the receiver unregisters
     * itself first, so it acts once.
     */
    private fun adapterOnReceiver(): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                context.unregisterReceiver(this)
                discovery()
            }
        }
    }

    override fun launchConnectState(state: Int) {
        // Other state values are ignored, and state 4 is reported only while the socket is
        // connected.
        if (state == 4) {
            if (socketBT != null && socketBT!!.isConnected) {
                listener?.onUpdateUI(4, null)
            }
        }
    }

    private fun discovery() {
        // 系统蓝牙已配对的设备
        val bondedDevices = bluetoothAdapter?.bondedDevices
        if (bondedDevices != null) {
            for (device in bondedDevices) {
                Log.e("蓝牙秤", "配对设备状态 " + device.name + "=====" + device.address)
            }
        }
        //		关闭查找
        if (bluetoothAdapter!!.isDiscovering) {
            bluetoothAdapter!!.cancelDiscovery()
        }
        // The timeout is posted before the scan starts; it stops the LE scan and reports state 3.
        handler.postDelayed(object : Runnable {
            override fun run() {
                bluetoothAdapter!!.stopLeScan(scanCallback)
                listener?.onUpdateUI(3, null)
                Log.e("蓝牙秤", "搜索结束")
            }
        }, 8000)
        Log.e("蓝牙秤", "启动搜索")
        bluetoothAdapter!!.startLeScan(scanCallback)
    }

    /**
     * The blocking connect() runs on a new thread; the lock on the BluetoothSocket class covers
     * only creating and starting that thread.
     */
    fun connectDevice() {
        bluetoothAdapter!!.stopLeScan(scanCallback)
        bluetoothAdapter!!.cancelDiscovery()
        synchronized(BluetoothSocket::class.java) {
            Thread(object : Runnable {
                override fun run() {
                    try {
                        socketBT = mDevice?.createInsecureRfcommSocketToServiceRecord(
                            java.util.UUID.fromString(
                                MY_UUID
                            )
                        )
                        if (!socketBT!!.isConnected) {
                            socketBT?.connect()
                        }
                        // State 2 is reported only after connect returns. An IOException reports
                        // state 3 instead.
                        listener?.onUpdateUI(2, mDevice)
                        Log.e("蓝牙秤", "连接成功")
                        input = socketBT?.inputStream
                        // readThread is started only when no earlier read loop is still running.
                        synchronized(this@SecondBTHelper) {
                            if (!readThread.isAlive) {
                                // A Thread can be started only once, so a finished read thread is
                                // replaced by a fresh one.
                                if (readThread.state != Thread.State.NEW) readThread = newReadThread()
                                readThread.start()
                            }
                        }
                    } catch (e: IOException) {
                        listener?.onUpdateUI(3, null)
                    }
                }
            }).start()
        }
    }

    override fun close() {
        try {
            if (socketBT != null) {
                // Closing the socket makes a blocked read throw IOException, which ends the read
                // loop.
                socketBT!!.close()
            }
            bluetoothAdapter.stopLeScan(scanCallback)
        } catch (e: Exception) {
        }
    }

    override fun stop() {
    }

    /**
     * Created unstarted; connectDevice starts it after the first successful connect.
     */
    private var readThread: Thread = newReadThread()

    /**
     * Each read of up to 1024 bytes is one reading: the first character is dropped, the rest
     * reversed and cut before the first "=". For example, "=0521=0521" becomes "1250=1250", then
     * "1250", which is reported as "1.25".
     */
    private fun newReadThread(): Thread = object : Thread() {
        override fun run() {
            super.run()
            while (isCycle) {
                try {
                    val b = ByteArray(1024)
                    // A read of -1 at end of stream ends the loop.
                    val count = input?.read(b)!!
                    if (count < 0) break
                    var string = String(b, 0, count)
                    string = string.substring(1)
                    // 数据倒序后截取到 "=" 之前即为重量
                    var weight = StringBuffer(string).reverse().toString()
                    val index = weight.indexOf("=")
                    if (index != -1) {
                        weight = weight.substring(0, index)
                    }
                    Log.e("数据", "--->" + weight + "----->" + string)
                    // A value without a decimal point is divided by 1000, so "1250" gives "1.25",
                    // while "12.50" is passed on as "12.5".
                    if (!weight.contains(".")) {
                        listener?.onWeightSuccess((weight.toFloat() / 1000).toString() + "")
                    } else {
                        listener?.onWeightSuccess(weight.toFloat().toString() + "")
                    }
                } catch (e: IOException) {
                    break
                } catch (e: Exception) {

                }
            }
        }
    }

    companion object {
        /**
         * Service UUID for the insecure RFCOMM socket that connectDevice opens.
         */
        const val MY_UUID = "00001101-0000-1000-8000-00805F9B34FB"
    }


}
