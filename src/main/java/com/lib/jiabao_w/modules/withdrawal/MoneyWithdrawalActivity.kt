/*
 * Hosts the withdrawal navigation graph and passes the integer "type" extra into it as the start
 * destination's arguments.
 */
package com.lib.jiabao_w.modules.withdrawal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.calnevik.modulebase.base.BaseCommonActivity
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.R

class MoneyWithdrawalActivity : BaseCommonActivity() {

    companion object {

        fun actionStart(context: Context, type: Int) {
            val intent = Intent(context, MoneyWithdrawalActivity::class.java)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_money_withdrawal
    }

    override fun initView() {
        BarUtils.transparentStatusBar(this)
        val bundle = Bundle()
        // A missing extra becomes -1, which the fragment handles like any type other than 1.
        // Passing the bundle to setGraph is what lets the fragment's navArgs read it.
        bundle.putInt("type",intent.getIntExtra("type",-1))
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(R.navigation.nav_money_withdraw, bundle)

    }


}
