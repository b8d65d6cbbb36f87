/*
 * Opens the clean-mode choice flow for one sorting station. actionStart puts the station's
 * sortingId into the Intent, and initView passes it on as the start arguments of the
 * nav_clean_mode_choice graph.
 */
package com.lib.jiabao_w.modules.sortingclearing

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R

class SortingStationCleanModeChoiceActivity : BaseCommonActivity() {

    override fun initView() {
        val bundle = Bundle()
        bundle.putString("sortingId", intent.getStringExtra("sortingId"))
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        // Because the bundle is passed to setGraph, sortingId reaches the graph's start
        // destination as its arguments.
        navController.setGraph(R.navigation.nav_clean_mode_choice, bundle)

    }


    override fun getLayoutID(): Int {
        return R.layout.activity_clean_mode_choice
    }

    companion object {
        fun actionStart(context: Context, sortingId: String) {
            val intent = Intent(context, SortingStationCleanModeChoiceActivity::class.java)
            intent.putExtra("sortingId", sortingId)
            context.startActivity(intent)
        }
    }
}
