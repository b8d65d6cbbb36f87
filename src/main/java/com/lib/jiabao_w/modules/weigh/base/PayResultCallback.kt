/*
 * Receives the payment result: success opens the fragment's result screen; failure calls
 * cleanAllTv on the dialog's pass view, if present.
 */
package com.lib.jiabao_w.modules.weigh.base

internal class PayResultCallback(private val listener: PayClickListener) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        when (result) {
            true -> listener.fragment.goToResultActivity()
            else -> listener.fragment.payPassDialog?.payViewPass?.cleanAllTv()
        }
    }
}
