package com.lib.jiabao_w.modules.weigh.base

/**
 * 蓝牙称
 *
 */
interface IBlueTooth {
    /**
     * 打开蓝牙
     */
    fun openBlueTooth()

    /**
     * 查看蓝牙称的连接状态
     */
    fun connectState()

    /**
     * 蓝牙称称重，获取重量
     */
    fun weigh()

    /**
     * 退出蓝牙称
     */
    fun close()
}
