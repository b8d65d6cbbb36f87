/*
 * Shows editable price and weight per category and keeps a computed amount for each row. convert
 * first detaches the TextWatchers left on a recycled view, then writes the item's values, then
 * attaches fresh watchers. Those watchers tidy the typed text and call compute. compute multiplies
 * the price field by the weight, shows the result, writes price, weight and amount back into the
 * item, and notifies the listener. The item list itself therefore holds the edited values, and the
 * listener can total them.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import cn.com.zenvifen.httpclient.network.model.RecycleAsstCategoryInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.noober.background.view.BLEditText
import java.math.BigDecimal
import java.util.Collections
import java.util.IdentityHashMap
import java.util.regex.Pattern

class RecycleAsstModifyOrderDetailAdapter(data: MutableList<RecycleAsstCategoryInfo>) :
    BaseQuickAdapter<RecycleAsstCategoryInfo, BaseViewHolder>(R.layout.adapter_modify_order_detail, data) {

    /**
     * Notified at the end of every compute that passes its numeric check.
     */
    var listener: UpDateListener? = null

    /**
     * Membership is by object identity, so two equal but distinct items are each converted once.
     * Fresh item objects put into the data are converted again.
     */
    private val converted: MutableSet<RecycleAsstCategoryInfo> =
        Collections.newSetFromMap(IdentityHashMap<RecycleAsstCategoryInfo, Boolean>())

    // The watcher of a field's last bind is kept in the field's tag, under its own id.
    private fun unbindWatcher(view: TextView) {
        (view.getTag(view.id) as? TextWatcher)?.let { view.removeTextChangedListener(it) }
    }

    private fun bindWatcher(view: TextView, watcher: TextWatcher): TextWatcher {
        view.setTag(view.id, watcher)
        return watcher
    }

    /**
     * Unbinding must come before the setText calls: otherwise the old watchers would fire on those
     * calls and compute would write this row's text into the previously bound item.
     */
    override fun convert(helper: BaseViewHolder, item: RecycleAsstCategoryInfo) = with(helper) {
        item.run {
            unbindWatcher(getView<BLEditText>(R.id.tvTabTwoName))
            unbindWatcher(getView<BLEditText>(R.id.tvTabThreeName))
            setText(R.id.tvTabOneName, secondName)
            // Writes the converted value back into the item on its first bind only; the same
            // holds for amount.
            val first = converted.add(item)
            if (first) price = CurrencyTool.changeF2y(price, true)
            setText(R.id.tvTabTwoName, price)
            // 设置默认行称重
            setText(R.id.tvTabThreeName, weight)
            if (first) amount = CurrencyTool.changeF2y(amount, true)
            setText(R.id.tvTabFourName, amount)



            // From here on, price and weight name the two edit views and shadow the item's fields
            // of the same names.
            val price = getView<BLEditText>(R.id.tvTabTwoName)
            val weight = getView<BLEditText>(R.id.tvTabThreeName)

            // A new watcher is added on every bind; the one from the previous bind of a recycled
            // view is removed first.
            price.addTextChangedListener(bindWatcher(price, object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // A cleared price yields an amount of 0, and the item's price is stored as
                    // empty text.
                    if (s.isEmpty())
                        compute("0",helper,item)
                    else {
                        // 规范单价输入：补前导0、最多两位小数、上限999
                        var s1 = s.toString().trim()
                        val weightv = helper.getView<BLEditText>(R.id.tvTabTwoName)
                        // Calling setText inside the watcher re-enters onTextChanged with the
                        // corrected text, while this outer call goes on with its own s1. For
                        // example ".5" is redisplayed as "0.5" and still parsed as ".5".
                        if (s1.substring(0, 1) == "." && s1.length > 1) {
                            weightv.setText("0$s1")

                            weightv.setSelection(("0$s1").length)
                        } else if (s1 == ".") {
                            weightv.setText("0.")

                            weightv.setSelection(2)
                        }

                        val substring = s1.substring(s1.length-1 ,s1.length)


                        // A trailing dot is dropped before parsing, so "12." is treated as 12. A
                        // lone "." becomes empty and returns; the nested call for "0." does the
                        // work.
                        if (substring == ".") {
                            s1 = s1.substring(0,s1.length-1)
                            if (s1.isEmpty())
                            return
                        }




                        // True when more than two digits follow the point: "1.239" is cut down,
                        // not rounded, to "1.23".
                        if (s1.indexOf(".") != -1 && s1.substring(s1.indexOf(".")).length > 0 && s1.substring(s1.indexOf(".")).length > 3) {
                            s1 = java.math.BigDecimal(s1).setScale(2, java.math.BigDecimal.ROUND_DOWN).toString()
                            weightv.setText(s1)

                            weightv.setSelection(s1.length)
                        }

                        // For example "1500" is replaced by "999" and the cursor is moved to the
                        // end.
                        if (s1.toDouble() > 999){
                            s1 = "999"
                            weightv.setText(s1)

                            weightv.setSelection(s1.length)
                        }

                        // s is never empty in this branch, so this always passes the weight
                        // field's current text. If that text is empty or ends in ".", compute
                        // rejects it and nothing updates.
                        compute(if (s.toString().isEmpty()) "0" else weight.text.toString()
                            , helper, item)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                }
            }))

            // Same clean-up as the price watcher, except that weight keeps at most one decimal
            // place.
            weight.addTextChangedListener(bindWatcher(weight, object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty())
                        compute("0",helper,item)
                    else {
                        // 规范重量输入：补前导0、最多一位小数、上限999
                        var s = s.toString().trim()
                        val weightv = helper.getView<BLEditText>(R.id.tvTabThreeName)
                        if (s.substring(0, 1) == "." && s.length > 1) {
                            weightv.setText("0$s")

                            weightv.setSelection(("0$s").length)
                        } else if (s == ".") {
                            weightv.setText("0.")

                            weightv.setSelection(2)
                        }

                        val substring = s.substring(s.length-1 ,s.length)


                        if (substring == ".") {
                            s = s.substring(0,s.length-1)
                            if (s.isEmpty())
                                return
                        }




                        // Length over 2 means two or more digits after the point: "2.57" becomes
                        // "2.5".
                        if (s.indexOf(".") != -1 && s.substring(s.indexOf(".")).length > 0 && s.substring(s.indexOf(".")).length > 2) {
                            s = java.math.BigDecimal(s).setScale(1, java.math.BigDecimal.ROUND_DOWN).toString()
                            weightv.setText(s)

                            weightv.setSelection(s.length)
                        }

                        if (s.toDouble()> 999) {
                            s = "999"
                            weightv.setText(s)

                            weightv.setSelection(s.length)
                        }

                        // Passes the cleaned weight; compute reads the price directly from its
                        // field.
                        compute(s, helper, item)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                }
            }))
        }
    }

    interface UpDateListener {
        fun upDateTotalPrice()
    }

    fun setUpDateListener(listener: UpDateListener) {
        this.listener = listener
    }

    /**
     * 计算总价
     */
    private fun compute(weight: String, helper: BaseViewHolder, item: RecycleAsstCategoryInfo?) {
        // Returns at once on anything isNumeric rejects, leaving the amount view, the item and the
        // listener untouched.
        if (!isNumeric(weight)) return

        val price = helper.getView<BLEditText>(R.id.tvTabTwoName)
        // A trailing dot on the price is ignored, so "8." counts as 8, and an empty price counts
        // as 0.
        var ss = if (price.text?.trim().toString().isEmpty()) "0" else {
            val substring = price.text?.trim().toString().substring(price.text?.trim().toString().length-1, price.text?.trim().toString().length)
            if (substring == ".") {
                price.text?.trim().toString().substring(0, price.text?.trim().toString().length - 1)
            } else {
                price.text?.trim().toString()
            }
        }

        // For example price "2.5" times weight "4" gives 10.0, and "10.0" is what changeUnit
        // receives.
        var total = BigDecimal(ss).multiply(BigDecimal(weight))

        val realPrice = CurrencyTool.changeUnit(total.toDouble().toString())

        helper.getView<TextView>(R.id.tvTabFourName).text = realPrice

        if (item != null) {
            // The item keeps the price field's raw trimmed text, including any trailing dot, not
            // the cleaned ss.
            item.price = price.text?.trim().toString()
        }
        item?.weight = helper.getView<BLEditText>(R.id.tvTabThreeName).text?.trim().toString()
        // amount is updated only when changeUnit returns a value; the view above has already been
        // set either way.
        if (realPrice != null) {
            item?.amount = realPrice
        }

        // Called after the item fields are written, so a listener that sums the items sees this
        // row's new amount.
        listener?.upDateTotalPrice()
    }

    /**
     * 判断输入是否为数字
     */
    private fun isNumeric(str: String): Boolean {
        // Allows an optional sign and an optional fractional part that has digits on both sides of
        // the point, so "3." and ".5" fail.
        val pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$")
        val match = pattern.matcher(str)
        return match.matches()
    }
}
