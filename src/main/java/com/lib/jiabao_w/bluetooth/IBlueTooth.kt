package com.lib.jiabao_w.bluetooth

/**
 * 蓝牙秤：BlueToothFactory 按设置选出的一种实现（BTFirstHelper 或 BtScaleHelper2）。
 * The state and the weight come back through BlueToothFactory's LiveData, not through this
 * interface, unlike modules.weigh.base.IBlueTooth, which also asks for connectState and weigh.
 */
interface IBlueTooth {
    /**
     * 打开蓝牙并搜索、连接蓝牙秤
     */
    fun openBlueTooth()

    /**
     * 断开蓝牙秤
     */
    fun close()
}
