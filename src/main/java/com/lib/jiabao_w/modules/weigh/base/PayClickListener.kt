/*
 * Handles the payment password dialog: a finished password pays the view model's current order,
 * closing dismisses the fragment's dialog, and forgetting does nothing.
 */
package com.lib.jiabao_w.modules.weigh.base

import com.lzj.pass.dialog.PayPassView

/**
 *
 * [B通用物资] 付款输入完密码的监听
 */
class PayClickListener(internal val fragment: BaseCategoryWeighPackFragment) : PayPassView.OnPayClickListener {
    override fun onPassFinish(pwd: String) {
        fragment.viewModel.greenPay(fragment.viewModel.orderId, pwd, PayResultCallback(this))
    }

    override fun onPayClose() {
        fragment.payPassDialog?.dismiss()
    }

    override fun onPayForget() {}
}
