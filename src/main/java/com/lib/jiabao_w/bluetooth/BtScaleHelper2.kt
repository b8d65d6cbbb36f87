/*
 * Manages a classic Bluetooth serial link to a weighing scale: it turns the adapter on, runs an
 * 8-second discovery, opens an RFCOMM socket to a device with a matching name, and starts a
 * background thread that parses text frames into weight strings. Progress is published through
 * BlueToothFactory.connectWeightState: 0 while searching, 2 when connected, 3 when a search ends
 * without a connection, and 4 or 5 as passed to setConnectState. The weight is published through
 * readWeight. The shared fields socketBT, input, isCycle and isPin tie connecting, reading and
 * closing together.
 */
package com.lib.jiabao_w.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.lib.jiabao_w.MainApplication
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

object BtScaleHelper2 : IBlueTooth {

    private var socketBT: BluetoothSocket? = null

    /**
     * The read thread exits at once when this is null, so it must be set before that thread
     * starts.
     */
    private var input: InputStream? = null

    var bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    /**
     * Loop condition of the read thread; set true just before each read thread starts and false on
     * a type 4 disconnect.
     */
    private var isCycle = true

    /**
     * Set once a matching device is accepted, so later discovery results are ignored; cleared by
     * close, by type 5, or by a failed connect.
     */
    private var isPin = false

    /**
     * The read thread returns on its first pass while this is false, so callers must set it true
     * for weights to be read.
     */
    var isReadWeight: Boolean = false

    private val lock: Lock = ReentrantLock()

    /**
     * The no-argument Handler binds to the looper of the thread that first touches this object; it
     * only carries the search timeout.
     */
    private val handler = Handler()

    override fun openBlueTooth() {
        if (bluetoothAdapter == null) {
            Toast.makeText(MainApplication.mContext, "该手机暂不支持蓝牙", Toast.LENGTH_SHORT)
                .show()
            return
        }
        if (!bluetoothAdapter!!.isEnabled) {
            bluetoothAdapter!!.enable()
        }
        discovery()
    }

    //搜索蓝牙设备
    private fun discovery() {
        bluetoothAdapter?.bondedDevices?.forEach {
            Log.e("蓝牙秤", "配对设备状态 " + it.name + "=====" + it.address)
        }
        val bluetooth = bluetoothAdapter!!
        // Cancelling first makes a running scan restart instead of continuing.
        if (bluetooth.isDiscovering) {
            bluetooth.cancelDiscovery()
        }
        Log.e("蓝牙秤", "发起搜索")
        bluetooth.startDiscovery()
        // State 0 means searching; the type 12 branch below acts only while it is still 0.
        BlueToothFactory.connectWeightState.postValue(
            0
        )
        handler.postDelayed({
            //搜索最大时间
            bluetoothAdapter.cancelDiscovery()
            // postValue applies asynchronously, so value can lag a just-posted 2.
            if (BlueToothFactory.connectWeightState.value != 2) {
                BlueToothFactory.connectWeightState.postValue(3)
            }
            Log.e("蓝牙秤", "搜索结束")
        }, 8000)
    }

    fun findBluetooth(device: BluetoothDevice) {
        // Only these exact names are accepted here, while setConnectState matches by substring.
        if (device.name == "BT04-A" || device.name == "QH510") {
            //拿到蓝牙设备
            lock.lock()
            Log.e("蓝牙秤", "发现蓝牙设备")
            synchronized(this) {
                if (!isPin) {
                    BlueToothFactory.mDevice = device
                    // Drops the pending 8-second timeout so state 3 is not posted while
                    // connecting.
                    handler.removeCallbacksAndMessages(null)
                    connectDevice()
                    // connectDevice only starts a thread, so this runs before the connect
                    // finishes.
                    isPin = true
                }
            }
        }
    }

    //连接
    fun connectDevice() {
        //进行蓝牙连接
        synchronized(BluetoothSocket::class.java) {
            // connect() blocks, so the socket work runs on its own thread.
            Thread(Runnable {
                try {
                    // This UUID is the standard Serial Port Profile service.
                    socketBT = BlueToothFactory.mDevice?.createInsecureRfcommSocketToServiceRecord(
                        UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
                    )
                    // Skips a second connect when state already reads 2.
                    if (BlueToothFactory.connectWeightState.value != 2) {
                        socketBT?.connect()
                        Log.e("蓝牙秤", "连接成功")
                        isCycle = true
                        BlueToothFactory.connectWeightState.postValue(2)
                        input = socketBT?.inputStream
                        ConnectThread().readThread.start()
                    }
                } catch (e: IOException) {
                    //连接异常处理
                    isPin = false
                }
            }).start()
        }
    }

    fun setConnectState(type: Int, device: BluetoothDevice?) {
        when (type) {
            2 -> {
                //只当连接成功的时候才进行业务处理
                if (device?.name?.contains("BT04") == true || device?.name?.contains("QH510") == true) {
                    BlueToothFactory.connectWeightState.postValue(2)
                    BlueToothFactory.mDevice = device
                }
            }
            // Restarts the search only while state is still 0, with a fresh 8-second timeout.
            12 -> {
                //开启搜索
                if (BlueToothFactory.connectWeightState.value == 0) {
                    val bluetooth = bluetoothAdapter!!
                    if (bluetooth.isDiscovering) {
                        bluetooth.cancelDiscovery()
                    }
                    Log.e("蓝牙秤", "发起搜索")
                    bluetooth.startDiscovery()
                    BlueToothFactory.connectWeightState.postValue(
                        0
                    )
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        //搜索最大时间
                        bluetoothAdapter.cancelDiscovery()
                        if (BlueToothFactory.connectWeightState.value != 2) {
                            BlueToothFactory.connectWeightState.postValue(3)
                        }
                        Log.e("蓝牙秤", "搜索结束")
                    }, 8000)
                }
            }
            4 -> {
                //只当连接断开的时候才调用close方法
                if (device?.name?.contains("BT04") == true || device?.name?.contains("QH510") == true) {
                    //对连接的当前设备进行校验
                    if (device?.address == BlueToothFactory.mDevice?.address) {
                        close()
                        isCycle = false
                        BlueToothFactory.connectWeightState.postValue(type)
                        Log.e("蓝牙秤", "蓝牙称断开连接" + type)
                    }

                }
            }
            // Resets the shown weight to "0" and closes regardless of which device was named.
            5 -> {
                BlueToothFactory.connectWeightState.postValue(type)
                BlueToothFactory.readWeight.postValue("0")
                Log.e("蓝牙秤", "蓝牙关闭" + type)
                isPin = false
                close()
            }
        }
    }

    /**
     * connectDevice creates a new instance per connection, so each connection gets its own read
     * thread.
     */
    class ConnectThread {
        var readThread = object : Thread() {
            override fun run() {
                super.run()
                while (isCycle) {
                    if (!isReadWeight) {
                        return
                    }
                    try {
                        if (input == null) {
                            return
                        }
                        val data = input?.let {
                            val buf = ByteArray(1024)
                            // One read returns at most 1024 bytes; -1 means the stream ended and
                            // stops the thread.
                            val i = it.read(buf)
                            if (i == -1) {
                                return
                            }
                            String(buf, 0, i)
                        }
                        // Example: "=0123=0123" drops its first char to "0123=0123", reverses to
                        // "3210=3210", is cut at the first "=" to "3210", and with no dot becomes
                        // 3210/1000 = 3.21. "=00.5" becomes "5.00", giving 5.0.
                        var asData: String = data!!.substring(1)
                        asData = StringBuffer(asData).reverse().toString()
                        val last = asData.indexOf("=")
                        if (last != -1) {
                            asData = asData.substring(0, last)
                        }
                        Log.e("数据", "--->$asData" + "----->" + data)
                        // Pauses 500 ms after each frame before posting.
                        sleep(500)
                        if (!asData.contains(".")) {
                            val y = asData.toFloat() / 1000
                            BlueToothFactory.readWeight.postValue("" + y)
                        } else {
                            val y = asData.toFloat()
                            BlueToothFactory.readWeight.postValue("" + y)
                        }
                    } catch (e: IOException) {
                        // A closed socket raises IOException and ends the thread; parse failures
                        // fall to the next catch and the loop goes on.
                        return
                    } catch (e: Exception) {
                        //解析异常时忽略，继续读取
                    }
                }
            }
        }
    }


    /**
     * Does not touch isCycle; the type 4 branch sets it false afterwards.
     */
    override fun close() {
        isPin = false
        BlueToothFactory.mDevice = null
        input?.close()
        socketBT?.close()
        BlueToothFactory.mDevice = null
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    }

    /**
     * Always reports no socket connection.
     */
    fun getSocketConnect(): Boolean = false
}
