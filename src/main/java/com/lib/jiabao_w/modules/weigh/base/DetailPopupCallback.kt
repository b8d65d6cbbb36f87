/*
 * A dialog callback that ignores both arguments and always returns false.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.app.Dialog

internal object DetailPopupCallback : (Dialog, Boolean) -> Boolean {
    override fun invoke(p1: Dialog, p2: Boolean): Boolean {
        return false
    }
}
