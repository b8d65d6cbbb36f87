/*
 * Hosts the nav_recycling_order navigation graph and passes it start arguments. "state" and
 * "ordinaryUsers" are read from the launching intent, and each falls back to 2 when absent.
 */
package com.lib.jiabao_w.modules.ordinaryusers

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.widget.TitleBar

/**
 * @description 普通用户订单
 */
class OrdinaryUsersOderActivity : BaseCommonActivity() {
    override fun getLayoutID(): Int = R.layout.activity_ordinary_users_order

    companion object {
        /**
         * Only "state" is put here, so screens opened this way get the default 2 for
         * "ordinaryUsers".
         */
        fun actionStart(context: Context, state: Int) {
            Intent(context, OrdinaryUsersOderActivity::class.java).run {
                putExtra("state", state)
                context.startActivity(this)
            }
        }
    }

    override fun initView() {
        val bundle = Bundle()
        bundle.putInt("state", intent.getIntExtra("state" , 2))
        bundle.putInt("ordinaryUsers",intent.getIntExtra("ordinaryUsers" , 2))
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val nav = navHostFragment.navController
        // Setting the graph with the bundle makes these values the start destination's arguments.
        nav.setGraph(R.navigation.nav_recycling_order, bundle)
        findViewById<TitleBar>(R.id.bar).setBackOnClickListener {
            finish()
        }
    }
}
