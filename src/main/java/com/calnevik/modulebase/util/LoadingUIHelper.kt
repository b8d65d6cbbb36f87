/*
 * Keeps one lazily built loading dialog per helper instance and shows or hides it on demand.
 */
package com.calnevik.modulebase.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.calnevik.modulebase.R

class LoadingUIHelper {
    private lateinit var loadingDialog: Dialog

    fun showLoading(context: Context?, isCancelable: Boolean) {
        // The dialog is built only once. Later calls reuse it, so a different context or
        // isCancelable value passed then is ignored. A null context on the first call throws.
        if (!this::loadingDialog.isInitialized) {
            loadingDialog = createLoadingDialog(context!!, isCancelable)
        }
        loadingDialog.show()
    }

    /**
     * Does nothing if showLoading was never called.
     */
    fun dismissLoadingDialog() {
        if (this::loadingDialog.isInitialized)
            loadingDialog.dismiss()
    }

    private fun createLoadingDialog(context: Context, isCancelable: Boolean): Dialog {
        val rootView = LayoutInflater.from(context).inflate(R.layout.custom_loading_view, null)
        val loadingDialog =
            AlertDialog.Builder(context, R.style.Theme_LoadingProgress).setView(rootView).create()
        loadingDialog.setCancelable(isCancelable)
        loadingDialog.setCanceledOnTouchOutside(false)
        // Clears the dim flag so the screen behind is not darkened, and centers the dialog.
        loadingDialog.window?.also { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            window.attributes = lp
        }
        return loadingDialog

    }
}
