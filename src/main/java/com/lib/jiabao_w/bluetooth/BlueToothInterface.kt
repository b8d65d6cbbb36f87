package com.lib.jiabao_w.bluetooth

/**
 * 经典蓝牙串口秤（SecondBTHelper）：状态与重量通过 WeightSuccessCallBack 回调。
 */
interface BlueToothInterface {
    /**
     * 打开蓝牙，搜索并连接秤；之后的状态和重量都交给 callBack
     */
    fun openBlueTooth(callBack: WeightSuccessCallBack)

    /**
     * 按 state 重新报告一次连接状态
     */
    fun launchConnectState(state: Int)

    fun close()

    fun stop()
}
