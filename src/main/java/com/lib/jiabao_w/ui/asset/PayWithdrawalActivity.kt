/*
 * Hosts a navigation graph for withdrawal screens and passes in an integer type. actionStart
 * stores the type in the intent under "type". onCreate reads the type back, using 0 when it is
 * absent. The type is then handed to the start destination as its arguments when the graph is set
 * in code, so the fragment can read it with PayWithdrawalFragmentArgs.fromBundle.
 */
package com.lib.jiabao_w.ui.asset

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.base.activity.MutualBaseActivity

class PayWithdrawalActivity : MutualBaseActivity() {

    companion object {
        /**
         * The intent extra and the graph argument bundle both use this key, and it must match the
         * "type" key that PayWithdrawalFragmentArgs reads.
         */
        const val STATE_TYPE = "type"
        fun actionStart(context: Context, type: Int) {
            val intent = Intent(context, PayWithdrawalActivity::class.java)
            intent.putExtra(STATE_TYPE, type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set first, because the nav_host lookup below searches it.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_pay_withdrawal)
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(this)

        // If nav_host is missing, the lookup returns null and this cast throws.
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host) as Fragment
        val navController = fragment.findNavController()
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.nav_alipay_withdraw)
        val bundle = Bundle().apply {
            putInt(STATE_TYPE, intent.getIntExtra(STATE_TYPE, 0))
        }
        // The bundle becomes the start destination's arguments.
        navController.setGraph(navGraph, bundle)
    }
}
