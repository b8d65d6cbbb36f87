/*
 * Hosts the recycler-registration layout with a transparent status bar, and offers a static helper
 * to launch it.
 */
package com.lib.jiabao_w.modules.ordinaryusers

import android.content.Context
import android.content.Intent
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R

class RegisterRecyclingPeopleActivity:BaseCommonActivity() {
    override fun getLayoutID(): Int {
      return R.layout.activity_register_recycling_people
    }

    override fun initView() {
       setBarTransparent()
    }

    companion object{
        /**
         * Adds no extras, so the started screen needs nothing from the caller.
         */
        fun actionStart(context: Context){
            val intent = Intent(context,RegisterRecyclingPeopleActivity::class.java)
            context.startActivity(intent)
        }
    }
}
