/*
 * Builds one cancelable loading dialog on the first beginLoading call and reuses it later, so the
 * Context from that first call is the one kept. isShowing is null until then, and dismissLoading
 * does nothing before it.
 */
package com.lib.jiabao_w.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.lib.jiabao_w.R

class LoadingViewDialog {
    private var dialog: Dialog? = null
    fun beginLoading(context: Context) {
        if (dialog == null) {
            dialog = Dialog(context, R.style.progress_dialog)
            dialog!!.setContentView(R.layout.loading_dialog)
            dialog!!.setCancelable(true)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val msg: TextView? = dialog!!.findViewById<TextView>(R.id.show_loading_message_view)
            msg?.text = "正在加载"
        }
        dialog!!.show()
    }

    val isShowing: Boolean?
        get() = dialog?.isShowing

    fun dismissLoading() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }
}
