/*
 * Holds the shared scale device with its connection and weight LiveData, and picks the scale
 * helper from the stored blue_scale flag.
 */
package com.lib.jiabao_w.bluetooth

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import com.lib.jiabao_w.tool.AppTool
import com.zhehe.common.util.SpEditor

object BlueToothFactory {

    var mDevice: BluetoothDevice?= null
    val connectWeightState = MutableLiveData<Int>() //连接蓝牙设备 BluetoothProfile.STATE_DISCONNECTED;连接中
    val readWeight = MutableLiveData<String>() //读取数据

    fun setBlueTooth(): IBlueTooth {
        //blue_scale 能否使用蓝牙电子秤 1允许,0不允许
        if (SpEditor.getInstance(AppTool.getApp()).loadIntWeightInfo("blue_scale") == 1) {
            return BtScaleHelper2
        } else {
            return BTFirstHelper
        }
    }
}
