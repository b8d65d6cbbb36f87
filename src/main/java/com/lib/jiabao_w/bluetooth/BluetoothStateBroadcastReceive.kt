/*
 * Turns system Bluetooth broadcasts into calls on a single registered BlueToothMessage listener,
 * passing an integer code and, for link events, the device. Found devices bypass the listener and
 * go to BtScaleHelper2 only when the blue_scale setting is 1. Discovery finishing is only logged.
 */
package com.lib.jiabao_w.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.lib.jiabao_w.tool.AppTool
import com.zhehe.common.util.SpEditor

class BluetoothStateBroadcastReceive : BroadcastReceiver() {

    /**
     * Only one listener is kept; a later setBlueToothMessage replaces it, and while it is null
     * every event except device discovery is dropped.
     */
    private var message: BlueToothMessage? = null

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val device =
            intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
            // A missing state extra yields 0, which matches neither branch; the turning-on and
            // turning-off states are ignored as well.
            val blueState =
                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
            // Adapter on passes BluetoothAdapter.STATE_ON itself and adapter off passes 5; link
            // connected passes 2 and link disconnected passes 4, both with the device.
            when (blueState) {
                BluetoothAdapter.STATE_ON -> { //蓝牙已开启
                    message?.getBlueToothMsg(BluetoothAdapter.STATE_ON)
                    Log.e("蓝牙监听", "蓝牙开启" + device?.name + "==" + (device ?: ""))
                }

                BluetoothAdapter.STATE_OFF -> {
                    message?.getBlueToothMsg(5)
                    Log.e("蓝牙监听", "蓝牙关闭" + device?.name + "==" + (device ?: ""))
                }
            }
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED == action) {
            Log.e("蓝牙监听", "连接到" + device.name + "==" + device)
            message?.getBlueToothMsg(2, device)
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
            Log.e("蓝牙监听", "蓝牙断开" + device?.name + "==" + (device ?: ""))
            message?.getBlueToothMsg(4, device)
        } else if (BluetoothDevice.ACTION_FOUND == action) { //查找到蓝牙设备
            Log.e("蓝牙监听", "查找到" + device.name + "==" + device)
            //blue_scale 能否使用蓝牙电子秤 1允许,0不允许
            val blueScale = SpEditor.getInstance(AppTool.getApp()).loadIntWeightInfo("blue_scale")
            if (blueScale == 1) {
                BtScaleHelper2.findBluetooth(device)
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) { //搜索完毕
            Log.e("蓝牙监听", "搜索完毕结束搜索")
        }
    }

    fun setBlueToothMessage(msg: BlueToothMessage) {
        message = msg;
    }

    interface BlueToothMessage {
        /**
         * device defaults to null, so adapter on and off calls carry no device.
         */
        fun getBlueToothMsg(type: Int, device: BluetoothDevice? = null)
    }
}
