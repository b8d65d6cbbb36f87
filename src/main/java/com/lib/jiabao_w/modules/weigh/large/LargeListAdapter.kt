/*
 * Binds each LargeItem into a row where its whole-number count can be typed or stepped with plus
 * and minus buttons. Each change is written to item.num, and the UpDateListener is told so the
 * owner can work out a new total. Typed dots are stripped and values above 999 are clamped to 999.
 * The EditText's tag holds the bound item, so watchers left on a recycled row ignore text that
 * belongs to another item.
 */
package com.lib.jiabao_w.modules.weigh.large

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView

import cn.com.zenvifen.httpclient.network.model.LargeItem

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool

import java.math.BigDecimal

class LargeListAdapter(data: List<LargeItem>) : BaseQuickAdapter<LargeItem, BaseViewHolder>(R.layout.adapter_large_list, data) {
    /**
     * When this is null, counts still reach item.num but nothing else is told.
     */
    var listener: UpDateListener? = null

    override fun convert(helper: BaseViewHolder, item: LargeItem?) {
        item?.run {
            Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.name, item.name)
            // The tag is set before the text, so when setText fires the older watchers on this
            // recycled view, they see a different item and return.
            helper.getView<EditText>(R.id.etWeight).tag = item
            helper.setText(R.id.etWeight, item.num.toString())
            helper.setText(R.id.price, item.guidancePrice)
            val view = helper.getView<EditText>(R.id.etWeight)
            // A new watcher is added every time a row is bound, so a recycled view piles up
            // watchers; only the one for the item in the view's tag acts.
            view.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Empty text, for example after clearing the field, leaves item.num unchanged.
                    if (s!!.isEmpty()) return
                    if (view.tag !== item) return
                    val sStr = s.toString()
                    val trimStr = sStr.trim()
                    var index = trimStr.indexOf(".")
                    if (index != -1) {//正常输入返回-1
                        val ss = trimStr.substring(index)
                        if (ss.isNotEmpty()) {
                            // Every dot is removed rather than the fraction being cut off, so
                            // "1.5" becomes "15"; a lone "." becomes "0".
                            var newStr = trimStr.replace(".", "").trim()
                            if (newStr.isNullOrEmpty()) newStr = "0"
                            // This setText runs this watcher again with the dot-free text, and
                            // that run takes the else branch and stores the count.
                            view.setText(newStr)//移除小数点
                            val zz = newStr.length
                            view.setSelection(zz)
                            // For "1000." the nested run for "1000" posts a clamp, then this line
                            // sets "999" right away, and the posted clamp later sets "999" once
                            // more.
                            if (newStr.toDouble() > 999) {
                                view.setText("999")
                                view.setSelection(3)
                            }
                        }
                    } else {
                        // Text that does not parse as a number leaves item.num unchanged.
                        val typed = trimStr.toDoubleOrNull() ?: return
                        // The clamp is posted, so a caller that is still inside its own setText
                        // sets its selection on its own text first.
                        if (typed > 999) {
                            view.post { view.setText("999"); view.setSelection(3) }
                            return
                        }
                        item.num = typed.toInt()
                        listener?.upDateTotalPrice()
                    }
                }

            })
            // One trailing dot is dropped, empty text counts as 0, then 1 is added; for example
            // "7." becomes "8".
            helper.getView<ImageView>(R.id.icWeightAdd).setOnClickListener {
                var s = view.text.toString()
                if (s.isNotEmpty()) {
                    val last = s.substring(s.length - 1, s.length)
                    if (last == ".") {
                        s = s.substring(0, s.length - 1)
                    }
                }
                if (!CurrencyTool.isNumeric(s) && s.isNotEmpty() && s == "999") return@setOnClickListener

                s = if (s.isNullOrEmpty()) {
                    "0"
                } else {
                    s
                }
                val weight = BigDecimal(s)
                val result = weight.add(BigDecimal(1))
                val lager = Math.floor(result.toDouble())
                var bu = lager.toString()
                // Cutting at the dot turns the Double text "8.0" into "8".
                bu = bu.substring(0, bu.indexOf("."))
                // The watcher clamps by posting, so for 999 + 1 this handler first stores 1000,
                // and the posted "999" later sets item.num back to 999.
                view.setText(bu)
                view.setSelection(bu.length)
                item.num = bu.toInt()
                listener?.upDateTotalPrice()
            }
            // The minus button takes away 1 with the same trailing-dot handling, for example "5"
            // becomes "4".
            helper.getView<ImageView>(R.id.icWeightRemove).setOnClickListener {
                var s = view.text.toString()
                if (s.isNotEmpty()) {
                    val last = s.substring(s.length - 1, s.length)
                    if (last == ".") {
                        s = s.substring(0, s.length - 1)
                    }
                }
                // For empty text or "0", the text is set to "0", which runs the watcher and stores
                // a count of 0.
                if (s == "0" || s.isNullOrEmpty()) {
                    view.setText("0")
                    return@setOnClickListener
                }
                val weight = BigDecimal(s)
                val result = weight.subtract(BigDecimal(1))
                val lager = Math.floor(result.toDouble())
                var bu = lager.toString()
                bu = bu.substring(0, bu.indexOf("."))
                if (lager >= 0) {
                    view.setText(bu)
                    view.setSelection(bu.length)
                }
                // setText above has already run the watcher for the new text before this line
                // writes the same count again.
                item.num = bu.toInt()
                listener?.upDateTotalPrice()
            }
        }
    }

    fun setUpDateListener(listener: UpDateListener) {
        this.listener = listener
    }

    /**
     * Called after every count change, whether typed or from a button, once item.num holds the new
     * value.
     */
    interface UpDateListener {
        fun upDateTotalPrice()
    }
}
