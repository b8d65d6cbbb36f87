/*
 * Finds, connects to and reads a Bluetooth LE scale through the shared mClient. Progress goes to
 * BlueToothFactory.connectWeightState and readings go to readWeight. openBlueTooth either turns
 * Bluetooth on or searches; a result whose name contains JBT goes to connectBleDevice, which
 * stores mDevice and registers the status listener before connectDevice connects and subscribes to
 * notifications. mNotifyRsp turns each notification into a weight string. mConnected, mDevice and
 * the two uuids are shared by all these callbacks. close undoes the registrations and resets this
 * state, and setConnectState lets outside code push device events into the same flow.
 */
package com.lib.jiabao_w.bluetooth

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import android.util.Log
import com.facebook.stetho.common.LogUtil
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.connect.response.BleConnectResponse
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse
import com.inuker.bluetooth.library.model.BleGattProfile
import com.inuker.bluetooth.library.model.BleGattService
import com.inuker.bluetooth.library.search.SearchRequest
import com.inuker.bluetooth.library.search.SearchResult
import com.inuker.bluetooth.library.search.response.SearchResponse
import com.inuker.bluetooth.library.utils.BluetoothUtils
import com.lib.jiabao_w.MainApplication.Companion.mClient
import com.lib.jiabao_w.bluetooth.BlueToothFactory.connectWeightState
import com.lib.jiabao_w.bluetooth.BlueToothFactory.mDevice
import com.lib.jiabao_w.bluetooth.BlueToothFactory.readWeight
import com.lib.jiabao_w.tool.ToastTools
import com.garnetro.serialportlibrary.ToolUtils
import java.util.Locale
import java.util.UUID

object BTFirstHelper: IBlueTooth {

    /**
     * Set true by a status-16 event or a successful connect, and false on status 32, on a failed
     * connect or in close. While it is true, connectDeviceIfNeeded does nothing.
     */
    private var mConnected = false
    /**
     * Both uuids are filled by connectDevice from the discovered GATT profile and reused by close
     * for unnotify. They stay null if no connect has succeeded.
     */
    private var service_uuid: UUID? = null
    private var character_uuid: UUID? = null


    private val mConnectStatusListener: BleConnectStatusListener =
        object : BleConnectStatusListener() {
            // connectDeviceIfNeeded runs after every status event. A status-32 drop therefore
            // starts a new connect attempt to mDevice, while after status 16 it does nothing.
            override fun onConnectStatusChanged(mac: String, status: Int) {
                when (status) {
                    // 已连接
                    16 -> {
                        mConnected = true

                        ToastTools.showToast("连接成功")
                        Log.e("蓝牙秤", "连接成功")
                    }
                    // 已断开
                    32 -> {
                        Log.e("蓝牙秤", "蓝牙连接断开")
                        connectWeightState.postValue(4)
                        mConnected = false
                    }
                    else -> {}
                }
                connectDeviceIfNeeded()
            }
        }

    /**
     * Uppercases the input and, if it contains A50701, reads two slices by hex2int: characters 6
     * up to the last 8 form the whole part, and the four before the last four form the fraction.
     * For A507010102000500FFFF, 010200 gives 120 and 0500 gives 50, so "120.50" yields 120.5f.
     * Input without the marker, or any exception from a short or odd-length string, returns 0f.
     */
    fun convertWeight(hexString: String): Float {
        try {
            var hexString = hexString
            hexString = hexString.uppercase(Locale.getDefault())
            if (!TextUtils.isEmpty(hexString) && hexString.contains("A50701")) {
                val temporaryString = hexString.substring(6, hexString.length - 8)

                val decimalsWeightString = hexString.substring(hexString.length - 8, hexString.length - 4)
                var weight = ""
                weight = hex2int(temporaryString) + "." + hex2int(decimalsWeightString)
                return weight.toFloat()
            }
        } catch (e: Exception) {
        }
        return 0f
    }

    /**
     * Converts each two-character pair to decimal and concatenates the results without padding, so
     * 0A05 becomes "105". An odd length makes substring throw.
     */
    private fun hex2int(hex: String): String {
        val sb = StringBuilder()
        var i = 0
        while (i < hex.length) {
            val temp = hex.substring(i, i + 2)
            sb.append("" + temp.toInt(16))
            i += 2
        }

        return sb.toString()
    }

    /***
     * 蓝牙广播回调监听
     */
    private val mNotifyRsp: BleNotifyResponse = object : BleNotifyResponse {
        override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
            try {

                val weight: String
                // A service uuid containing 0000a002 means connectDevice subscribed to the
                // characteristic read as binary frames via convertWeight. Any other service is
                // read as text, with characters up to space trimmed from both ends.
                if (!service.toString().contains("0000a002")) {
                    weight = String(value).trim { it <= ' ' }
                } else {
                    weight = convertWeight(ToolUtils.bytesToHexString(value, value.size)).toString()
                }
                Log.e("opopopo", convertWeight(ToolUtils.bytesToHexString(value, value.size)).toString())
                // Text containing MODULE, or longer than five characters, is published as 0.0. For
                // example, "120.5" passes but "12.345" does not; any exception in decoding also
                // publishes 0.0.
                if (weight.contains("MODULE") || weight?.length!! > 5) {
                    //放上重量
                    readWeight.postValue("0.0")
                } else {
                    readWeight.postValue(weight)
                }
            } catch (e: Exception) {
                Log.e("opopop", e.message!!)
                readWeight.postValue("0.0")
            }
        }

        override fun onResponse(code: Int) {
            if (code == 0) {
                LogUtil.i("ble connect success")
            } else {
                LogUtil.i("ble connect failed")
            }
        }
    }

    private val mBluetoothStateListener: BluetoothStateListener = object : BluetoothStateListener() {
        override fun onBluetoothStateChanged(openOrClosed: Boolean) {
            // Bluetooth is forced back on whenever it is turned off while the listener is
            // registered, and the scale is searched for once it is on.
            if (!openOrClosed) {
                mClient.openBluetooth()
            } else {
                searchBlueTooth()
            }
        }
    }

    /**
     * 打开蓝牙秤
     */
    override fun openBlueTooth() {
        // Registering first means that, once openBluetooth turns Bluetooth on,
        // mBluetoothStateListener starts the search. If Bluetooth is already on, the search starts
        // here directly.
        mClient.registerBluetoothStateListener(mBluetoothStateListener)
        if (!mClient.isBluetoothOpened)
            mClient.openBluetooth()
        else
            searchBlueTooth()
    }

    private fun searchBlueTooth() {
        val request = SearchRequest.Builder()
            .searchBluetoothLeDevice(5000, 2).build()
        Log.e("蓝牙秤", "开始搜索")
        connectWeightState.postValue(0)
        mClient.search(request, object : SearchResponse {
            override fun onSearchStarted() {}
            override fun onDeviceFounded(device: SearchResult) {
                Log.e("设备监听", "发现address=====" + device.name + "===" + device.address)
                // Every result whose name contains JBT moves connectWeightState from 0, posted at
                // search start, to 1 and starts a connection.
                if (device.name.contains("JBT")) {
                    connectWeightState.postValue(1)
                    Log.e("蓝牙秤", "查找到设备")
                    //找到设备进行连接
                    connectBleDevice(device)
                }
            }

            override fun onSearchStopped() {
                // State 3 is posted only when the search ends with no connection and the current
                // state is not 2.
                if (!mConnected && connectWeightState.value != 2) {
                    connectWeightState.postValue(3)
                }
            }

            override fun onSearchCanceled() {

            }

        })
    }

    /**
     * 连接蓝牙
     */
    fun connectBleDevice(device: SearchResult){
        // mDevice must be set before connectDevice runs, because it reads the address with a
        // non-null assertion.
        mDevice = BluetoothUtils.getRemoteDevice(device.address)
        //注册连接蓝牙回调
        mClient.registerConnectStatusListener(device.address, mConnectStatusListener)
        //连接蓝牙
        connectDeviceIfNeeded()
    }


    /***
     * 判断是否要连接蓝牙
     */
    private fun connectDeviceIfNeeded() {
        if (!mConnected) {
            connectDevice()
        }
    }

    /**
     * 连接蓝牙
     */
    private fun connectDevice() {
        ToastTools.showToast("蓝牙连接中")
        val options = BleConnectOptions.Builder()
            .setConnectRetry(3)
            .setConnectTimeout(20000)
            .setServiceDiscoverRetry(3)
            .setServiceDiscoverTimeout(10000)
            .build()
        mClient.connect(mDevice!!.address, options, object : BleConnectResponse {
            override fun onResponse(code: Int, profile: BleGattProfile) {
                // On code 0, the third service is used. If its uuid contains 0000a002 the sixth
                // characteristic is subscribed, otherwise the first, matching the two decoding
                // branches in mNotifyRsp. State 2 is posted after notify is requested.
                if (code == 0) {
                    mConnected = true
                    val service: MutableList<BleGattService> = profile.services
                    service_uuid = service[2].uuid

                    character_uuid = if (service_uuid.toString()
                            .contains("0000a002")
                    ) service[2].characters[5].uuid
                    else service[2].characters[0].uuid
                    mClient.notify(
                        mDevice!!.address,
                        service_uuid,
                        character_uuid,
                        mNotifyRsp
                    )
                    connectWeightState.postValue(2)
                } else {
                    ToastTools.showToast("蓝牙连接失败")
                    mConnected = false
                }
            }
        })
    }




    /**
     * Type 2 from a JBT-named device adopts it as mDevice. Type 4 closes only for the current
     * device, and type 5 always zeroes the weight and closes; other types are ignored. close posts
     * -1, so in branch 4 the 4 is posted after -1, while in branch 5 the 5 is posted before it.
     */
    fun setConnectState(type: Int, device: BluetoothDevice?) {
        when(type){
            2 ->{
                if (device?.name?.contains("JBT") == true) {
                    connectWeightState.postValue(type)
                    mDevice = device
                }
            }
            4 ->{
                if(device?.name?.contains("JBT") == true && device?.address == mDevice?.address){
                    close()
                    connectWeightState.postValue(type)
                    Log.e("蓝牙秤","蓝牙称断开连接" + type)
                }
            }
            5->{
                connectWeightState.postValue(type)
                readWeight.postValue("0")
                close()
            }
        }
    }

    /**
     * 关闭蓝牙
     */
    override fun close() {
        // Unregistering the state listener stops it from reopening Bluetooth or restarting
        // searches after close.
        mClient.stopSearch()
        mClient.unregisterBluetoothStateListener(mBluetoothStateListener)
        // 断开当前连接
        if (mDevice != null) {
            mClient.disconnect(mDevice!!.address)
            mClient.unregisterConnectStatusListener(
                mDevice!!.address,
                mConnectStatusListener
            )
            // Uses the uuids from the last successful connect, which stay null if none happened.
            mClient.unnotify(mDevice!!.address, service_uuid, character_uuid,
                object : BleUnnotifyResponse {
                    override fun onResponse(code: Int) {
                    }
                }
            )
        }
        // Resets the shared state so a later openBlueTooth starts with no device and not
        // connected.
        mConnected = false
        connectWeightState.postValue(-1)
        mDevice = null
    }

}
