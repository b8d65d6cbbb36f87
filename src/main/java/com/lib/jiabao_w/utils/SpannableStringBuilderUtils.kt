/*
 * Builds styled labels in which a description, a number and a unit are joined into one
 * SpannableStringBuilder, and each segment gets its own TextAppearanceSpan from a style resource.
 * Every method follows the same path. It appends the whole text first, then takes each span's
 * start and end from the lengths of prefixes of the pieces it appended, so every range lines up
 * with the text. Each call creates and returns a new builder, so the calls share no state. If span
 * setup throws a StringIndexOutOfBoundsException, the stack trace is printed and the builder is
 * returned with whatever spans were already set.
 */
package com.lib.jiabao_w.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import com.lib.jiabao_w.R

object SpannableStringBuilderUtils {
    /**
     * The result is totalDesc + actualAmount + a literal suffix + number + a count suffix, and
     * only actualAmount and number are styled. For example, a 2-char totalDesc, actualAmount "12"
     * and number "3" give a 7-char first part, with spans 2..4 and then 7..8.
     */
    fun setTotalSpan(totalDesc: String, context: Context, actualAmount: String = "", number: String = ""): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        // length is read after the first append, so it marks where number will start once the
        // second part is appended.
        val length = builder.append(totalDesc + actualAmount + "公斤,").length
        try {
            // SPAN_EXCLUSIVE_INCLUSIVE leaves text inserted at a span's start outside the span but
            // takes text inserted at its end into it. The later append lands at the end of the
            // builder, past this span's end, so the span does not grow.
            builder.setSpan(TextAppearanceSpan(
                    context, R.style.style_text_size15_c3333), totalDesc.length, (totalDesc + actualAmount).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            builder.append(number + "件")
            // Only number is spanned, so the count suffix keeps the view's own appearance.
            builder.setSpan(TextAppearanceSpan(
                    context, R.style.style_text_size15_c3333), length, length + number.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }catch (e:StringIndexOutOfBoundsException){
            e.printStackTrace()
        }
        return builder
    }

    /**
     * Styles num with bigStyle starting at index 0, and unit with smallStyle right after it. With
     * num "25" and unit "kg", the spans are 0..2 and 2..4.
     */
    fun setTotalSpan(
            num: String = "", context: Context, unit: String, bigStyle: Int = R.style.style_text_20_primary, smallStyle: Int = R.style.style_text_size12_gray
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        try {
            builder.append(num + unit)
            builder.setSpan(TextAppearanceSpan(context, bigStyle), 0, num.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, smallStyle), num.length, (num + unit).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }
    /**
     * num comes first but gets no span. highlight takes bigStyle and unit takes smallStyle. With
     * num "A", highlight "12" and unit "kg", the spans are 1..3 and 3..5.
     */
    fun setTotalBCSpan(
        context: Context,num: String = "" , highlight:String, unit: String, bigStyle: Int = R.style.style_text_20_primary, smallStyle: Int = R.style.style_text_size12_gray
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        try {
            builder.append(num + highlight + unit)
            builder.setSpan(TextAppearanceSpan(context, bigStyle), num.length, (num+highlight).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, smallStyle), (num+highlight).length, (num +highlight+ unit).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }
    /**
     * Has the same layout as the two-span setTotalSpan overload and differs only in its default
     * styles.
     */
    fun set14And9TotalSpan(
        num: String = "", context: Context, unit: String, bigStyle: Int = R.style.style_text_14_gary, smallStyle: Int = R.style.style_text_size9_gray
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        try {
            builder.append(num + unit)
            builder.setSpan(TextAppearanceSpan(context, bigStyle), 0, num.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, smallStyle), num.length, (num + unit).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }

    /**
     * Only the num range between desc and unit gets a span, so desc and unit keep the view's own
     * appearance. With the default desc and num "8", the span is 1..2.
     */
    fun set14And9TotalSpan(
        context: Context ,desc:String="共",num: String = "", unit: String="公斤", bigStyle: Int = R.style.style_text_15_c3333, smallStyle: Int = R.style.style_text_size9_gray
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        try {
            builder.append(desc+num + unit)
            builder.setSpan(TextAppearanceSpan(context, bigStyle), desc.length, (desc+num).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }
    /**
     * color and color2 are style resource ids passed to TextAppearanceSpan, not color values.
     * totalDesc stays unstyled.
     */
    fun setABCTotalSpan(
        totalDesc:String,context: Context ,actualAmount:String, unit: String, color: Int = R.style.style_text_20_primary, color2: Int = R.style.style_text_size12_gray
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        builder.append(totalDesc + actualAmount+ unit)
        try {
            builder.setSpan(TextAppearanceSpan(context, color), totalDesc.length, (totalDesc+actualAmount).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, color2), (totalDesc+actualAmount).length, (totalDesc +actualAmount+ unit).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }
    /**
     * Uses the same layout as setABCTotalSpan, but the amount and the unit take fixed styles
     * instead of parameters.
     */
    fun setBlackTotalSpan(
        totalDesc:String,context: Context ,actualAmount:String, unit: String
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        builder.append(totalDesc + actualAmount+ unit)
        try {
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_size20_c3333), totalDesc.length, (totalDesc+actualAmount).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_size12_gray), (totalDesc+actualAmount).length, (totalDesc +actualAmount+ unit).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }
    /**
     * Matches setBlackTotalSpan except for the style applied to the amount.
     */
    fun setRedTotalSpan(
            totalDesc:String,context: Context ,actualAmount:String, unit: String
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        builder.append(totalDesc + actualAmount+ unit)
        try {
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_20_red), totalDesc.length, (totalDesc+actualAmount).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_size12_gray), (totalDesc+actualAmount).length, (totalDesc +actualAmount+ unit).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }
    /**
     * A fixed count suffix follows actualAmount, and only the amount between totalDesc and that
     * suffix is styled.
     */
    fun setTotalNumberSpan(totalDesc: String,context: Context ,actualAmount:String): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        builder.append(totalDesc + actualAmount+ "件")
        try {
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_14_red), totalDesc.length, (totalDesc+actualAmount).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }
    /**
     * Three back-to-back spans cover the whole text: desc from 0, num after it, then unit to the
     * end. desc "ab", num "5" and unit "kg" give 0..2, 2..3 and 3..5.
     */
    fun set663399Span(
            context: Context, desc: String, num: String, unit: String
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        builder.append(desc + num + unit)
        try {
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_size12_666), 0, desc.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_15_c3333), desc.length, (desc+num).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_11_c9999), (desc+num).length, (desc +num+ unit).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }
    fun setFloorFeeTotalSpan(
            context: Context,num:String ,elevator:String
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        builder.append("楼层费(共"+num+"件"+","+elevator+")")
        try {
            // The literal prefix ahead of num is 5 characters, which is why 0..5 and the 5 on the
            // next line are fixed numbers. Changing that literal means changing both.
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_size15_c6666), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_15_c3333),5, ("楼层费(共" +num).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_11_c9999), ("楼层费(共" +num).length, ("楼层费(共" +num+"件").length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            // This span starts after the count suffix, so the comma joins elevator's style. With
            // num "3" and elevator "E", the 10-char text gets spans 0..5, 5..6, 6..7 and 7..9, and
            // the closing parenthesis stays unstyled.
            builder.setSpan(TextAppearanceSpan(context, R.style.style_text_size15_c6666), ("楼层费(共" +num+"件").length, ("楼层费(共" +num+"件"+","+elevator).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return builder
    }
}
