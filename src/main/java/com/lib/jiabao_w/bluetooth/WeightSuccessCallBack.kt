package com.lib.jiabao_w.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * SecondBTHelper 的回调。state：0 开始搜索，1 找到设备，2 已连接（带 device），3 搜索结束或连接失败，4 仍在连接。
 */
interface WeightSuccessCallBack {
    fun onUpdateUI(state: Int, device: BluetoothDevice?)

    /**
     * weight 为秤上读出的重量（文字）
     */
    fun onWeightSuccess(weight: String)
}
