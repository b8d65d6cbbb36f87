/*
 * Keeps one Bluetooth LE connection to a label printer named P58D through the AutoReplyPrint
 * native library and prints parcel labels on it. Three shared values carry the connection: the
 * handle hPrinter, the last known address strBT2Address and the connectPrintState LiveData. They
 * are updated by the search path (connectionPrint, then openSearchBlueDevice), by outside
 * connection events fed into setPrintBtState, and by printTicket, which reopens the port from
 * strBT2Address before drawing. printPos runs printTicket on an IO coroutine, and onClose closes
 * the port and posts state 0.
 */
package com.lib.jiabao_w.bluetooth

import android.bluetooth.BluetoothDevice
import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.httpclient.network.model.PackData

import com.calnevik.modulebase.bus.LiveDataBus
import com.caysn.autoreplyprint.AutoReplyPrint
import com.sun.jna.Pointer
import com.sun.jna.WString
import com.sun.jna.ptr.IntByReference

import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BtPrintHelper2 {
    /**
     * Set only by setPrintBtState for type 2 or 4 events from a device whose name contains P58D,
     * and read when openSearchBlueDevice reopens a port in state 2.
     */
    var mPrintDevice: BluetoothDevice? = null
    /**
     * Address that printTicket reopens against; filled by discovery or a type 2 event and cleared
     * whenever a print finds the port still closed.
     */
    var strBT2Address = ""
    /**
     * Replaced by every CP_Port_OpenBtBle call and set back to NULL only by onClose.
     */
    internal var hPrinter = Pointer.NULL
    private val esLabel = Executors.newSingleThreadExecutor()
    private val connectionLock = ReentrantLock()
    /**
     * Set when printTicket triggers a reconnect and tip, and reset only by a type 2 event, so the
     * tip appears once per disconnection.
     */
    private var isTips = false

    //状态 0断开 1初始化 2连接成功 3未发现设备 4断开
    val connectPrintState = MutableLiveData<Int>();
    /**
     * Uses Dispatchers.IO so the native calls made from printPos run off the main thread.
     */
    private val mViewModelScope = CoroutineScope(Dispatchers.IO)

    /**
     * Runs the search on a new plain thread because the enumeration call blocks until it returns.
     */
    fun connectionPrint() {
        Thread {
            openSearchBlueDevice()
        }.start()
    }

    internal fun openSearchBlueDevice() {
        // Stays true unless the callback sees P58D, and decides whether state 3 is posted after
        // enumeration.
        var isSearch = true
        // In state 2 no search runs; the port is only reopened if it is closed, with the adapter
        // enabled first.
        if (connectPrintState.value != null && connectPrintState.value == 2) {
            if (!AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)) {
                Log.e("打印机", "打印机端口没有开或连接未关闭,连接打印机=====${mPrintDevice?.address}")
                if (!BtScaleHelper2.bluetoothAdapter.isEnabled) {
                    BtScaleHelper2.bluetoothAdapter.enable()
                }
                hPrinter = AutoReplyPrint.INSTANCE.CP_Port_OpenBtBle(mPrintDevice?.address ?: null, 0)
            }
            return
        }
        Log.e("打印机", "开启搜索")
        connectPrintState.postValue(1)
        // Set to 1 by the callback on a match; the same reference is handed to
        // CP_Port_EnumBleDevice.
        val intByReference = IntByReference(0)
        val onBluetoothDeviceDiscovered =
            AutoReplyPrint.CP_OnBluetoothDeviceDiscovered_Callback { deviceName, deviceAddress, pContext ->
                if (deviceName == "P58D") {
                    strBT2Address = deviceAddress
                    Log.e("打印机", "搜索到打印机" + deviceName + "=====" + deviceAddress)
                    intByReference.value = 1
                    isSearch = false
                    // Closing a stale connection first makes the IsOpened check below report
                    // closed, so the port is reopened on the new address.
                    if (!AutoReplyPrint.INSTANCE.CP_Port_IsConnectionValid(hPrinter)) {
                        Log.e("打印机", "打印机无效,关闭端口=====" + strBT2Address)
                        AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter)
                    } else {
                        Log.e("打印机", "打印机有效=====" + strBT2Address)
                    }
                    if (!AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)) {
                        Log.e("打印机", "打印机端口没有开,连接打印机=====" + strBT2Address)
                        hPrinter = AutoReplyPrint.INSTANCE.CP_Port_OpenBtBle(strBT2Address, 1)
                    } else {
                        Log.e("打印机", "打印机端口没有开,连接打印机")
                    }
                }
            }
        // The discovery callback runs while this call blocks the search thread.
        AutoReplyPrint.INSTANCE.CP_Port_EnumBleDevice(8000, intByReference, onBluetoothDeviceDiscovered, hPrinter)
        Log.e("打印机", "搜索结束")
        // Example: if no P58D is seen, isSearch is still true and state 3 is posted.
        if (isSearch) {
            Log.e("打印机", "未发现蓝牙设备")
            connectPrintState.postValue(3)
        }
    }

    /**
     * Clears the printer error on every call. Type 5 posts state 4 without checking the device,
     * type 12 only logs, and any other type does nothing more.
     */
    fun setPrintBtState(type: Int, device: BluetoothDevice?) {
        AutoReplyPrint.INSTANCE.CP_Printer_ClearPrinterError(hPrinter)
        when (type) {
            4 -> {
                // A null device or one with no name is ignored, even for state 4.
                if (device?.name?.contains("P58D") == true) {
                    connectPrintState.postValue(type)
                    mPrintDevice = device
                    Log.e("打印机", "打印机连接状态=====断开连接==$type")
                }
            }

            5 -> {
                connectPrintState.postValue(4)
                Log.e("打印机", "打印机连接状态=====蓝牙关闭")
            }

            2 -> {
                if (device?.name?.contains("P58D") == true) {
                    connectPrintState.postValue(type)
                    mPrintDevice = device
                    strBT2Address = device!!.address
                    // Lets a later print failure trigger the reconnect and the printTips message
                    // again.
                    isTips = false
                    Log.e("打印机", "打印机连接状态=====连接成功==$type")
                }
            }

            12 -> {
                Log.e("打印机", "打印机连接状态=====蓝牙开启")
            }
        }
    }

    /**
     * Fire and forget: the Boolean result of printTicket is dropped.
     */
    fun printPos(response: PackData) {
        mViewModelScope.launch {
            printTicket(response)
        }
    }

    /**
     * Closes an invalid connection, reopens a closed port from strBT2Address, then draws and
     * prints one label if the port is open. The result is whether the port is open at the end, not
     * whether the label printed.
     */
    fun printTicket(item: PackData): Boolean {
        //蓝牙是否有效
        if (!AutoReplyPrint.INSTANCE.CP_Port_IsConnectionValid(hPrinter)) {
            Log.e("打印机", "打印机状态=====连接失效")
            AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter) //端口断了 需要关闭端口
        }
        if (!AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)) {
            Log.e("打印机", "打印机状态=====端口未打开")
            hPrinter = AutoReplyPrint.INSTANCE.CP_Port_OpenBtBle(strBT2Address, 1)
        }
        if (AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)) {
            AutoReplyPrint.INSTANCE.CP_Pos_ResetPrinter(hPrinter);

            AutoReplyPrint.INSTANCE.CP_Pos_SetMultiByteMode(hPrinter)
            AutoReplyPrint.INSTANCE.CP_Pos_SetMultiByteEncoding(hPrinter,  0)

            // Every draw call up to CP_Label_PagePrint goes onto this one page; the last text line
            // starts at y 275, inside the height of 300.
            AutoReplyPrint.INSTANCE.CP_Label_PageBegin(hPrinter, 0, 0, 384, 300, 0);

            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(
                hPrinter,
                20,
                20,
                24,
                AutoReplyPrint.CP_Label_TextStyle(true, false, false, false, 0, 2, 2).style,
                WString("${item.showPackCode}")
            );

            AutoReplyPrint.INSTANCE.CP_Label_DrawQRCode(hPrinter, 0, 95, 0, 2, 4, 0, item.packageCode);
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 185, 95, 24, 0, WString(item.cateName))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 185, 130, 24, 0, WString("重量:${item.weight}公斤"))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 185, 165, 24, 0, WString("管家:${item.name}"))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 185, 200, 24, 0, WString("手机:${item.phone}"))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 185, 235, 24, 0, WString("${item.createdAt}"))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(
                hPrinter,
                0,
                275,
                24,
                0,
                WString("温馨提示: 请将此标签贴至对应包裹上"),
            )
            AutoReplyPrint.INSTANCE.CP_Label_PagePrint(hPrinter, 1);
        } else {
            // Only when the state is 4 and no tip has been given yet does this start a new search
            // and post printTips once.
            strBT2Address = ""
            val i = connectPrintState.value
            if (i != null && i == 4 && !isTips) {
                //只提示一次
                isTips = true
                connectionPrint()
                LiveDataBus.get().with<Boolean>("printTips").postValue(true)
            }
            Log.e("打印机", "打印机状态=====连接结束==连接失败")
        }
        return AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)
    }

    /**
     * 不用之后关闭链接
     */
    fun onClose() {
        // The handle is checked again after taking the lock. Each later step has its own try, so a
        // failure while closing still lets the state post and the unlock run.
        if (hPrinter !=  Pointer.NULL){
            try {
                connectionLock.lock()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (hPrinter !=Pointer.NULL) {
                try {
                    Log.e("打印机", "打印机状态=====断开连接中")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                try {
                    AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter)
                    hPrinter = Pointer.NULL
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                try {
                    connectPrintState.postValue(0)
                    Log.e("打印机", "打印机状态=====断开完成")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            try {
                connectionLock.unlock()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
