/*
 * Dialog callback that ignores its dialog and flag and always returns false.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.app.Dialog

internal object KeepTipDialogAction : (Dialog, Boolean) -> Boolean {
    override fun invoke(dialog: Dialog, notTip: Boolean): Boolean {
        // 保持弹窗状态
        return false
    }
}
