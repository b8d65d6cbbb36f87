/*
 * Dialog callback that opens Bluetooth through the factory and returns the flag it was given.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.app.Dialog
import com.lib.jiabao_w.bluetooth.BlueToothFactory

internal object OpenBluetoothTipAction : (Dialog, Boolean) -> Boolean {
    override fun invoke(dialog: Dialog, notTip: Boolean): Boolean {
        // 打开蓝牙
        BlueToothFactory.setBlueTooth().openBlueTooth()
        return notTip
    }
}
