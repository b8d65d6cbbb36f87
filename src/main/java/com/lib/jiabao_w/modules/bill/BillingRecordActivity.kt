/*
 * Launches a billing-record screen with no extras, and initView sets nothing up, so only what
 * activity_bill_recode itself contains is shown.
 */
package com.lib.jiabao_w.modules.bill

import android.content.Context
import android.content.Intent

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R

class BillingRecordActivity : BaseCommonActivity() {
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, BillingRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun getLayoutID() = R.layout.activity_bill_recode
    override fun initView() {
    }
}
