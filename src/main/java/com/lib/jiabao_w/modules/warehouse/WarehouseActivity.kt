/*
 * Screen that only makes the status bar transparent and inflates activity_warehouse_; actionStart
 * is its entry point, launching it with an Int "state" extra that defaults to 1.
 */
package com.lib.jiabao_w.modules.warehouse

import android.content.Context
import android.content.Intent

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R

@Deprecated("弃用")
class WarehouseActivity : BaseCommonActivity() {

    override fun initView() {
        setBarTransparent()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_warehouse_
    }

    companion object {
        fun actionStart(context: Context, state: Int = 1) {
            val intent = Intent(context, WarehouseActivity::class.java)
            intent.putExtra("state", state)
            context.startActivity(intent)
        }
    }
}
