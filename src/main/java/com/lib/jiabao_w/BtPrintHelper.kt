/*
 * Prints a label ticket for a CategoryInfo item on a Bluetooth LE printer through the
 * AutoReplyPrint native API. connectDevice runs a device scan on a new thread and stores the
 * address of a device named "P58D". printPos queues printTicket on one worker thread, which opens
 * or reuses the port handle, draws text and a QR code on one label page and prints it. onClose
 * releases the handle. The stored address and the handle are shared by all these calls, so
 * connectDevice must have found the printer before any print can succeed.
 */
package com.lib.jiabao_w

import android.text.TextUtils
import android.util.Log

import com.caysn.autoreplyprint.AutoReplyPrint
import com.allavik.ljj.library_network.response.CategoryInfo
import com.sun.jna.Pointer
import com.sun.jna.WString
import com.sun.jna.ptr.IntByReference

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BtPrintHelper {
    /**
     * With one worker thread, jobs queued through printPos run one at a time in submit order, so
     * they never drive the shared handle at the same time.
     */
    private val esLabel: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Returns at once and drops the Boolean from printTicket, so callers on this path get no
     * success signal.
     */
    fun printPos(response: CategoryInfo, serial: String) {
        esLabel.submit(Runnable { printTicket(response, serial) })
    }

    //打印机硬件蓝牙地址
    private var strBT4Address: String = ""
    fun connectDevice() {
        Log.e("okeee","发起连接")
        //枚举蓝牙打印设备
        var thread = Thread(object : Runnable {
            override fun run() {
                val refCount = IntByReference(0)
                // Only a device reporting exactly the name "P58D" is kept. If several match, the
                // last one reported wins, and the address stays empty when none matches.
                val callback = AutoReplyPrint.CP_OnBluetoothDeviceDiscovered_Callback { deviceName, deviceAddress, _ ->
                    if (deviceName == "P58D") {
                        strBT4Address = deviceAddress
                    }
                }
                Log.e("okeee","执行")
                // Blocks this background thread while it enumerates. The count written into
                // refCount is never read.
                AutoReplyPrint.INSTANCE.CP_Port_EnumBleDevice(20000, refCount, callback, null)
            }
        })
        thread.start()
    }


    //打印机句柄
    private var hPrinter: Pointer? = Pointer.NULL
    /**
     * Returns false without touching the port while no address is known. Otherwise it returns
     * whether the port is open after the attempt; the results of the drawing and print calls are
     * not checked.
     */
    fun printTicket(item: CategoryInfo, serial: String?): Boolean {
        Log.e("okeee","发起打印")
        if (TextUtils.isEmpty(strBT4Address)) {
            Log.e("ok", "未找到指定蓝牙打印机")
            return false
        }

        //如果当前蓝牙连接无效，先断开再重新打开
        if (!AutoReplyPrint.INSTANCE.CP_Port_IsConnectionValid(hPrinter)) {
            AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter)
            hPrinter = AutoReplyPrint.INSTANCE.CP_Port_OpenBtBle(strBT4Address, 1)
        }

        if (AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)) {
            //先重置打印机
            AutoReplyPrint.INSTANCE.CP_Pos_ResetPrinter(hPrinter)
            //使用多字节字符集
            AutoReplyPrint.INSTANCE.CP_Pos_SetMultiByteMode(hPrinter)
            //设置多字节编码
            AutoReplyPrint.INSTANCE.CP_Pos_SetMultiByteEncoding(hPrinter, 0)

            // Everything drawn below goes into this page, and nothing reaches the printer until
            // CP_Label_PagePrint runs.
            AutoReplyPrint.INSTANCE.CP_Label_PageBegin(hPrinter, 0, 0, 384, 300, 0)
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 70, 20, 24,
                    AutoReplyPrint.CP_Label_TextStyle(true, false, false, false, 0, 2, 2).style, WString("${item.number}"))
            // The QR code encodes the serial argument. The text lines beside it start at x 180 and
            // step down by 35, from y 100 to y 240.
            AutoReplyPrint.INSTANCE.CP_Label_DrawQRCode(hPrinter, 0, 90, 0, 3, 8, 0, serial)
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 180, 100, 24, 0, WString("品类：${item.secondName}"))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 180, 135, 24, 0, WString("重量：${item.weight}公斤"))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 180, 170, 24, 0, WString("用户：${item.name}"))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 180, 205, 24, 0, WString("手机：${item.phone}"))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 180, 240, 24, 0, WString("${item.time}"))
            AutoReplyPrint.INSTANCE.CP_Label_DrawTextInGBK(hPrinter, 0, 275, 24, 0, WString("温馨提示: 请将此标签贴至对应包裹上"))
            AutoReplyPrint.INSTANCE.CP_Label_PagePrint(hPrinter, 1)
        }
        return AutoReplyPrint.INSTANCE.CP_Port_IsOpened(hPrinter)
    }

    fun onClose() {
        // Compares by reference with Pointer.NULL. After closing, the handle is reset, so the next
        // printTicket finds it invalid and opens a new port.
        if (hPrinter !== Pointer.NULL) {
            AutoReplyPrint.INSTANCE.CP_Port_Close(hPrinter)
            hPrinter = Pointer.NULL
        }
    }
}
