/*
 * A compound LinearLayout that inflates view_unit_value and fills its name, unit and description
 * TextViews from XML attributes. The secondary constructors all end in the three-argument one,
 * which reads sizes, colors and text from the UnitValueView styleable, applies them and then
 * recycles the array. Later, setTextName and setTextUnit change the name and unit labels at
 * runtime. The unit label is picked from an integer code, not given as free text.
 */
package com.lib.jiabao_w.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextMenu
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R

class UnitValueView : LinearLayout {
    private var tvName: TextView? = null
    private var mTextName: String? = null
    private var tvUnit: TextView? = null
    private var tvDesc: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_unit_value, this, true)
        // The numeric indices below are positions in the UnitValueView styleable array, so
        // changing that array's attributes can shift which value each index reads.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.UnitValueView)
        // Sizes are read in pixels and set as pixels. A size of -1 is passed on unchanged, so
        // these sizes must be set in XML for the text to show correctly.
        val textNameSize: Int = ta.getDimensionPixelSize(4, -1)
        val textNameColor: Int = ta.getColor(3,
            ContextCompat.getColor(context, R.color.color_333333)
        )
        val textName: String? = ta.getString(5)

        val textUnitSize: Int = ta.getDimensionPixelSize(7, -1)
        val textUnitColor: Int = ta.getColor(6,
            ContextCompat.getColor(context, R.color.color_999999)
        )
        // The unit is read as an integer code: 0 selects the kilogram label, and 1 or any other
        // value selects the yuan label.
        val textUnit: Int = ta.getInt(8, 0)

        val textDescSize: Int = ta.getDimensionPixelSize(1, -1)
        val textDescColor: Int = ta.getColor(0,
            ContextCompat.getColor(context, R.color.color_333333)
        )
        val textDesc: String? = ta.getString(2)

        tvName = findViewById(R.id.tvName)
        tvName?.apply {
            // Property initializers run before this constructor body, so mTextName is still null
            // here and the XML string is shown.
            setText(if (mTextName != null) mTextName else textName)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textNameSize.toFloat())
            typeface = MainApplication.iconFontBold
            setTextColor(textNameColor)
        }
        tvUnit = findViewById(R.id.tvUnit)
        tvUnit?.apply {
            text = when (textUnit) {
                0 -> "(公斤)"
                1 -> "(元)"
                else -> "(元)"
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnitSize.toFloat())
            setTextColor(textUnitColor)
        }
        tvDesc = findViewById(R.id.tvDesc)
        tvDesc?.apply {
            text = textDesc
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textDescSize.toFloat())
            setTextColor(textDescColor)
        }
        // Recycle only after every attribute has been read, because the TypedArray must not be
        // used afterwards.
        ta.recycle()
    }

    override fun onCreateContextMenu(menu: ContextMenu?) {
        super.onCreateContextMenu(menu)
    }

    /**
     * 设置名称
     */
    fun setTextName(textName: String) {
        // The name is also stored in mTextName, keeping the shown text and the field in step.
        tvName?.text = textName
        mTextName = textName
    }

    /**
     * 设置单位
     */
    fun setTextUnit(textUnit: Int) {
        // This uses the same code-to-label mapping as the constructor and does nothing if the unit
        // TextView was not found.
        if (tvUnit != null) {
            when (textUnit) {
                0 -> tvUnit!!.text = "(公斤)"
                1 -> tvUnit!!.text = "(元)"
                else -> tvUnit!!.text = "(元)"
            }
        }
    }
}
