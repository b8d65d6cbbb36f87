/*
 * Asks the user to confirm a customer's phone number before a recycling screen opens. actionStart
 * packs the bulk id, phone, customer id and type into the intent, and initView reads them back.
 * The number is shown with all but its first three characters hidden, and the input widget is set
 * to four positions with the characters at indexes 7 and 8 passed in. On tap, the first seven
 * stored characters are joined with the typed content and compared with the whole number. A match
 * opens point recovery or large recycling by type, then closes this screen.
 */
package com.lib.jiabao_w.modules.home.orders.verify

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.weigh.large.LargeRecycleActivity
import com.lib.jiabao_w.modules.weigh.pointrecovery.PointRecoveryActivity
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.widget.design.VerifyInputView

class VerifyPhoneInPutActivity : BaseCommonActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_verify_phone
    }

    override fun initView() {
        findViewById<View>(R.id.bar).findViewById<TextView>(R.id.title_back).setOnClickListener { finish() }

        val phone = intent.getStringExtra("phone")
        val bulkId = intent.getStringExtra("bulkId")
        val customerId = intent.getStringExtra("customerId")
        val type = intent.getIntExtra("type", 0)
        if (phone != null) {
            // Replaces the tail from index 3 with four asterisks, so "13812345678" becomes
            // "138****". Together with phone[7], phone[8] and subSequence(0, 7) below, this
            // assumes the number has at least nine characters.
            findViewById<TextView>(R.id.tvPhone).text = phone.replace(phone.substring(3, phone.length), "****")
            findViewById<VerifyInputView>(R.id.inputView).setCount(4)
                .addPartialTextContent(
                    phone[7].toString(),
                    phone[8].toString()
                )
                .build()
            findViewById<TextView>(R.id.btnOrders).setOnClickListener {
                val checkPhone =
                    phone.subSequence(0, 7).toString() +
                            findViewById<VerifyInputView>(R.id.inputView).getEditContent()
                // For an 11-digit number this means the input was left incomplete.
                if (checkPhone.length < 11) {
                    ToastTools.showToast("请输入号码后四位")
                } else if (phone == checkPhone) {
                    // Type 0 is the default when the extra is missing.
                    if (type == 0)
                        PointRecoveryActivity.actionStart(this, customerId, phone, 1, bulkId)
                    else
                        LargeRecycleActivity.actionStart(this, bulkId)
                    // Closing here keeps the back button from returning to verification.
                    finish()
                } else
                    ToastTools.showToast("号码验证不符")
            }
        }
    }

    companion object {
        fun actionStart(
            context: Context,
            bulkId: String?,
            phone: String?,
            customerId: String? = "",
            type: Int = 0
        ) {
            // A null bulk id shows a toast and starts nothing. A null phone still starts the
            // screen, and initView then skips all of its setup.
            if (null == bulkId) {
                ToastTools.showToast("数据不存在")
                return
            }
            val intent = Intent(context, VerifyPhoneInPutActivity::class.java)
            intent.putExtra("bulkId", bulkId)
            intent.putExtra("phone", phone)
            intent.putExtra("customerId", customerId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
