package com.lib.jiabao_w.modules.weigh.base

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R

object AppUtils {
    /**
     * A unit text (an item of R.array.mock_unit) in the secondary text colour.
     */
    fun getSpanColor(text: String): SpannableString = SpannableString(text).apply {
        val color = ContextCompat.getColor(MainApplication.app, R.color.color_999999)
        setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
