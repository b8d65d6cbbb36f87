/*
 * A code-entry widget. An EditText with a hidden cursor takes the keystrokes, and each entry is
 * moved into stringBuffer and shown one character per box in TextViews added to llTextLayout.
 * Callers set things up with setCount, addPartialTextContent and setVerifyInputListener, then call
 * build once to create the boxes, show any prefilled text, focus the EditText and attach the text
 * and delete-key listeners. stringBuffer is the state that every method shares, and inputContent
 * mirrors it as a String. The box at index stringBuffer.length is highlighted as the next input
 * position.
 */
package com.lib.jiabao_w.widget.design

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lib.jiabao_w.R

import net.lucode.hackware.magicindicator.buildins.UIUtil

class VerifyInputView : RelativeLayout {

    /**
     * The boxes in order; box i shows character i of stringBuffer.
     */
    private var textViews: ArrayList<TextView> = ArrayList<TextView>()
    private var inputContent: String? = null
    private val stringBuffer = StringBuffer()
    private var inputListener: VerIfyInputListener? = null
    // 设置可输入个文本框个数
    private var itemTextViewCount = 4

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_verify_input, this, true)
    }

    fun setCount(count: Int): VerifyInputView {
        itemTextViewCount = count
        return this
    }

    fun build() {
        // 动态添加TextView
        var i = 0
        while (i < itemTextViewCount) {
            val textView = TextView(ContextThemeWrapper(context, R.style.verify_editStyle))
            // TextView的宽度
            val params = LinearLayout.LayoutParams(UIUtil.dip2px(textView.context, 46.0), UIUtil.dip2px(textView.context, 49.0))
            params.leftMargin = UIUtil.dip2px(textView.context, 10.0) //设置TextView的左边距
            textView.layoutParams = params
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.shape_recycle_item_radius4dp_086acc)
            }
            textViews.add(textView)
            val llLayout = findViewById<LinearLayout>(R.id.llTextLayout)
            llLayout.addView(textView)
            i++
        }

        // 显示之前添加的内容
        if (stringBuffer.isNotEmpty()) {
            inputContent = stringBuffer.toString()
            for (i in 0 until stringBuffer.length) {
                textViews[i].text = stringBuffer[i].toString()
            }
        }
        // Example: with 2 prefilled characters and a count of 4, box 2 gets the highlight
        // background.
        setTextViewsBackground(stringBuffer.length)
        val editText = findViewById<EditText>(R.id.editText)
        editText.setFocusable(true)
        editText.setFocusableInTouchMode(true)
        editText.requestFocus()
        editText.setCursorVisible(false)
        // 先弹出键盘
        (context as Activity).getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        // 添加文件改变监听
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int,
                                  i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Every entry is moved out of the EditText into stringBuffer. The setText("") call
            // fires this callback again with empty text, which the length check skips.
            override fun afterTextChanged(editable: Editable?) {
                val string = editable.toString()
                val length = string.length
                if (length != 0) {
                    // Once the buffer holds count characters, for example 4 of 4, any new input is
                    // thrown away.
                    if (stringBuffer.length > itemTextViewCount - 1) {
                        editText.setText("")
                    } else {
                        // TextView数字设置
                        stringBuffer.append(editable)
                        editText.setText("")
                        inputContent = stringBuffer.toString()
                        for (i in 0 until stringBuffer.length) {
                            textViews[i].setText(inputContent!![i].toString())
                        }
                        setTextViewsBackground(stringBuffer.length)
                        // 回调给UI,表示输入完成
                        if (inputListener != null
                                && stringBuffer.length == itemTextViewCount) {
                            inputListener!!.inputComplete(inputContent)
                        }
                    }
                }
            }
        })
        editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // This acts only on ACTION_DOWN, so one press deletes one character. The true
                    // returned from onKeyDelete consumes the key.
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        return onKeyDelete()
                    }
                }
                return false
            }
        })
    }

    /**
     * The position is the buffer length. When it equals the count, every box is filled and none is
     * highlighted.
     */
    private fun setTextViewsBackground(position: Int) {
        for (i in 0 until itemTextViewCount) {
            textViews[i].setBackgroundResource(R.drawable.shape_recycle_item_radius4dp_e1e1e1)
        }
        if (position < itemTextViewCount) {
            textViews[position].setBackgroundResource(R.drawable.shape_recycle_item_radius4dp_086acc)
        }
    }

    private fun onKeyDelete(): Boolean {
        if (stringBuffer.length > 0) {
            // After the last character is removed, the new length is the index of the box to
            // clear.
            stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
            inputContent = stringBuffer.toString()
            textViews[stringBuffer.length].text = ""
            if (inputListener != null) {
                inputListener!!.deleteContent()
            }
        }
        setTextViewsBackground(stringBuffer.length)
        return true
    }

    /**
     * This is null until input arrives or build shows prefilled text, and it is empty after
     * clearEditText.
     */
    fun getEditContent(): String? {
        return inputContent
    }

    /**
     * This only appends to the buffer. The boxes show the text only when build runs.
     */
    fun addPartialTextContent(vararg args: String): VerifyInputView {
        for (content in args) {
            stringBuffer.append(content)
        }
        return this@VerifyInputView
    }

    fun clearEditText() {
        // This resets the buffer and every box to the normal background without calling the
        // listener or highlighting a box.
        stringBuffer.delete(0, stringBuffer.length)
        inputContent = ""
        val size = textViews.size
        for (i in 0 until size) {
            textViews[i].text = ""
            textViews[i].setBackgroundResource(R.drawable.shape_recycle_item_radius4dp_e1e1e1)
        }
    }

    fun setVerifyInputListener(listener: VerIfyInputListener): VerifyInputView {
        this.inputListener = listener
        return this@VerifyInputView
    }

    private fun setTextViewsEnable(isEnable: Boolean) {
        for (i in 0 until textViews.size) {
            textViews[i].isEnabled = isEnable
        }
    }

    /**
     * inputComplete receives the full entered string. deleteContent is called after each character
     * removed by the delete key.
     */
    interface VerIfyInputListener {
        fun inputComplete(content: String?)
        fun deleteContent()
    }
}
