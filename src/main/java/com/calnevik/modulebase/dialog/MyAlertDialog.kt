/*
 * A configurable tip or confirm dialog. Callers set fields through a constructor and the chained
 * setters before showing it. onCreate then inflates the layout, and initView copies those fields
 * onto the title, content, submit and cancel views. The setters only store values, so changes made
 * after the dialog's first creation never reach the views. Clicks pass through onClick to two
 * OnCloseListener slots: the submit one reports confirm true and the cancel one reports confirm
 * false.
 */
package com.calnevik.modulebase.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calnevik.modulebase.R

/**
 * A layout-driven dialog, inflated from the resource id given at construction; the title/content
 * constructors use dialog_tips.
 */
class MyAlertDialog : AlertDialog, View.OnClickListener {
    /**
     * A value of -1 means unset for titleImg, cancelColor and submitColor, and initView skips any
     * of them still at -1. Opaque white has the Int value -1, so it cannot be set as a button
     * color.
     */
    private var titleImg = -1
    private var cancelColor = -1
    private var submitColor = -1
    /**
     * Cancel-side listener, set only by onNegative.
     */
    private var closeListener: OnCloseListener? = null
    /**
     * Default layout, kept by the title/content constructors. Any replacement layout must contain
     * the same view ids.
     */
    private var layout = R.layout.dialog_tips
    private var mContext: Context? = null
    /**
     * When true, the submit button is hidden whatever positive name is set.
     */
    private var btnCallCancel = false
    private var title: String? = null
    private var content: String? = null
    private var positiveName: String? = null
    private var negativeName: String? = null
    private var titleTxt: TextView? = null
    private var contentTxt: TextView? = null
    private var submitTxt: TextView? = null
    private var cancelTxt: TextView? = null

    /**
     * Submit-side listener, set by the four-argument constructor or onPositive.
     */
    private var listener: OnCloseListener? = null
    /**
     * Shown only when content is empty.
     */
    private var spanBuilderText: SpannableStringBuilder? = null


    constructor(context: Context, layout: Int) : super(context, R.style.AlertDialog_custom_style) {
        this.layout = layout
        mContext = context
    }

    constructor(context: Context, layout: Int, btnCallCancel: Boolean) : super(
        context,
        R.style.AlertDialog_custom_style
    ) {
        this.layout = layout
        mContext = context
        this.btnCallCancel = btnCallCancel
    }

    /**
     * Neither title/content constructor sets mContext, so it stays null for dialogs built this
     * way.
     */
    constructor(
        context: Context?,
        title: String?,
        content: String?
    ) : super(context, R.style.AlertDialog_custom_style) {
        this.content = content
        this.title = title
    }

    constructor(
        context: Context?,
        title: String?,
        content: String?, listener: OnCloseListener?
    ) : super(context, R.style.AlertDialog_custom_style) {
        this.content = content
        this.title = title
        this.listener = listener
    }

    fun setTitle(title: String?): MyAlertDialog {
        this.title = title
        return this
    }

    fun setContent(content: String?): MyAlertDialog {
        this.content = content
        return this
    }

    fun setPositiveButton(name: String?): MyAlertDialog {
        positiveName = name
        return this
    }

    fun setNegativeButton(name: String?): MyAlertDialog {
        negativeName = name
        return this
    }

    fun setImg(img: Int): MyAlertDialog {
        titleImg = img
        return this
    }

    fun setCancelColor(color: Int): MyAlertDialog {
        cancelColor = color
        return this
    }

    fun setSubmitColor(color: Int): MyAlertDialog {
        submitColor = color
        return this
    }

    fun onPositive(listener: OnCloseListener?): MyAlertDialog {
        this.listener = listener
        return this
    }

    fun onNegative(listener: OnCloseListener?): MyAlertDialog {
        closeListener = listener
        return this
    }

    /**
     * setContentView must run before initView, because findViewById only finds views once the
     * layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        // These non-null casts throw if the layout lacks any of these ids. The img view is looked
        // up only when an image was set.
        contentTxt = findViewById<View>(R.id.content) as TextView
        titleTxt = findViewById<View>(R.id.title) as TextView
        submitTxt = findViewById<View>(R.id.submit) as TextView
        submitTxt!!.setOnClickListener(this)
        cancelTxt = findViewById<View>(R.id.cancel) as TextView
        cancelTxt!!.setOnClickListener(this)
        if (cancelColor != -1) {
            cancelTxt!!.setTextColor(cancelColor)
        }
        if (submitColor != -1) {
            submitTxt!!.setTextColor(submitColor)
        }
        if (titleImg != -1) {
            val img = findViewById<View>(R.id.img) as ImageView
            img.visibility = View.VISIBLE
            img.setImageResource(titleImg)
        }
        // The positiveName branch below changes only the text, never the visibility, so a submit
        // button hidden here stays hidden.
        if (btnCallCancel) {
            submitTxt!!.visibility = View.GONE
        }
        // A button with no name is hidden. If neither setPositiveButton nor setNegativeButton was
        // called, the dialog shows no buttons, and since outside touches are disabled, only the
        // back key closes it.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt!!.text = positiveName
        } else {
            submitTxt!!.visibility = View.GONE
        }
        // Plain content takes precedence over span text. LinkMovementMethod is needed for
        // clickable spans to respond to taps.
        if (!TextUtils.isEmpty(content)) {
            contentTxt!!.text = content
        } else if (spanBuilderText != null) {
            contentTxt!!.movementMethod = LinkMovementMethod.getInstance()
            contentTxt!!.text = spanBuilderText
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt!!.text = negativeName
        } else {
            cancelTxt!!.visibility = View.GONE
        }
        // An empty title leaves whatever text the layout itself gives the title view.
        if (!TextUtils.isEmpty(title)) {
            titleTxt!!.text = title
        }
    }

    fun setContentTxt(spannableStringBuilder: SpannableStringBuilder?): MyAlertDialog {
        spanBuilderText = spannableStringBuilder
        return this
    }


    /**
     * Cancel dismisses before notifying its listener, while submit notifies first and dismisses
     * afterwards. The submit listener therefore still sees the dialog showing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel -> {
                dismiss()
                closeListener?.onClick(this, false)
            }

            R.id.submit -> {
                listener?.onClick(this, true)
                dismiss()
            }
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnCloseListener {
        fun onClick(dialog: Dialog?, confirm: Boolean)
    }
}
