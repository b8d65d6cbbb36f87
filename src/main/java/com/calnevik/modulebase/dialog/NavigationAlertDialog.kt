/*
 * A bottom-anchored, full-width sheet offering three navigation choices and a close button. Each
 * choice is reported to the listener as a fixed key string. Picking a choice does not dismiss the
 * dialog, so the listener must do that itself.
 */
package com.calnevik.modulebase.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calnevik.modulebase.R

class NavigationAlertDialog : AlertDialog, View.OnClickListener {
    private var mContext: Context?
    private var listener: NavigationOnClickListener?

    constructor(context: Context, listener: NavigationOnClickListener) : super(
        context,
        R.style.dialog
    ) {
        mContext = context
        this.listener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_navigation)
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        val baidu = findViewById<TextView>(R.id.navBaidu)
        val gaode = findViewById<TextView>(R.id.navGaode)

        val tx = findViewById<TextView>(R.id.navTx)
        val close = findViewById<TextView>(R.id.navClose)
        close.setOnClickListener(this)
        baidu.setOnClickListener(this)
        gaode.setOnClickListener(this)

        tx.setOnClickListener(this)
    }

    /**
     * The window layout is adjusted after super.show(): bottom gravity, full width, content height
     * and zero decor padding, so the sheet spans edge to edge.
     */
    override fun show() {
        super.show()
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        getWindow()?.decorView?.setPadding(0, 0, 0, 0)
        getWindow()?.attributes = params
    }


    interface NavigationOnClickListener {
        fun onClick(packageName: String)
    }

    /**
     * Keys: navBaidu gives "baidu", navGaode gives "gaode" and navTx gives "tx". Only navClose
     * dismisses.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.navBaidu) {
            listener?.onClick("baidu")
        } else if (v.id == R.id.navGaode) {
            listener?.onClick("gaode")
        } else if (v.id == R.id.navTx) {
            listener?.onClick("tx")
        } else if (v.id == R.id.navClose) {
            dismiss()
        }
    }
}
