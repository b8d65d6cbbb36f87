/*
 * Shows the activity_large_recycle layout and builds nothing in initView. actionStart opens this
 * screen from any Context and passes the given id as the "bulk_id" extra.
 */
package com.lib.jiabao_w.modules.weigh.large

import android.content.Context
import android.content.Intent

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R

class LargeRecycleActivity : BaseCommonActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_large_recycle
    }

    override fun initView() {


    }


    companion object {
        fun actionStart(context: Context, bulkId: String) {
            val intent = Intent(context, LargeRecycleActivity::class.java).apply {
                putExtra("bulk_id", bulkId)
            }
            context.startActivity(intent)
        }
    }
}
