/*
 * Gives an AlertDialog a fixed theme and, on creation, fills in an optional title, gives any
 * recyclerView a vertical LinearLayoutManager, and makes the ivClose image dismiss the dialog.
 * setTitle must be called before the first show, because initView runs only from onCreate.
 */
package com.lib.jiabao_w.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lib.jiabao_w.R

class CustomAlertDialog : AlertDialog {
    private var layout = 0
    private var mContext: Context? = null
    private var title: String? = null
    private var btnCallCancel = false

    constructor(context: Context) : super(context, R.style.AlertDialog_custom_style) {
        mContext = context
    }

    constructor(context: Context, layoutId: Int) : super(
        context,
        R.style.AlertDialog_custom_style
    ) {
        this.layout = layoutId
        mContext = context
    }

    constructor(context: Context, layoutId: Int, btnCallCancel: Boolean) : super(
        context,
        R.style.AlertDialog_custom_style
    ) {
        this.layout = layoutId
        mContext = context
        this.btnCallCancel = btnCallCancel
    }

    /**
     * Returns this so calls can be chained. A null title leaves whatever text the titleName view
     * already holds.
     */
    fun setTitle(title: String?): CustomAlertDialog {
        this.title = title
        return this
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * The view is looked up on every access, so this is null before the dialog is created or when
     * the content has no recyclerView.
     */
    val recyclerView: RecyclerView?
        get() = findViewById(R.id.recyclerView)

    private fun initView() {
        // The titleName view is only needed when a title was set. With a title but no such view,
        // setting the text fails on the null result.
        if (title != null) {
            val titleName = findViewById<TextView>(R.id.titleName)
            titleName.text = title
        }
        // The view is probed first so that layouts without a list still work.
        if (findViewById<View>(R.id.recyclerView) != null) {
            val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(mContext)
        }
        // Every content layout needs an ivClose view, because the lookup result is used without a
        // null check.
        findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener { v -> dismiss() }
    }

    interface OnCloseListener {
        fun onClick(dialog: Dialog?, confirm: Boolean)
    }
}
