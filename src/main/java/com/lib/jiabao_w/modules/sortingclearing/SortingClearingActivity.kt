/*
 * Runs the sorting-station clearance flow. actionStart puts the IDs and flags into the Intent.
 * initView copies them into a Bundle that is passed as the start arguments of the
 * nav_sorting_clear graph. Before the graph is attached, the extras decide whether it opens the
 * order details or the category entry screen.
 */
package com.lib.jiabao_w.modules.sortingclearing

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.fragment.findNavController

import com.lib.jiabao_w.R
import com.lib.jiabao_w.base.activity.MutualBaseActivity

/**
 * 分拣站分拣清运
 */
class SortingClearingActivity : MutualBaseActivity() {


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The layout must be set first because the nav_host fragment is looked up in it on the
        // next line.
        setContentView(R.layout.activity_sorting_clearing)
        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.nav_host)
        val controller = navHostFragment!!.findNavController()
        val navInflater = controller.navInflater
        // The graph is inflated by hand rather than left to the host, so its start destination can
        // be chosen before it is attached.
        val graph = navInflater.inflate(R.navigation.nav_sorting_clear)

        // 传递数据
        val bundle = Bundle()
        bundle.putString(ORDER_ID, intent.getStringExtra(ORDER_ID))
        bundle.putString(SORTING_ID, intent.getStringExtra(SORTING_ID))
        bundle.putString(TRANSPORT_ID, intent.getStringExtra(TRANSPORT_ID))
        bundle.putString(STATE_TYPE, intent.getStringExtra(STATE_TYPE))
        bundle.putString(USER_STATUS, intent.getStringExtra(USER_STATUS))
        bundle.putString(PARENT_Id, intent.getStringExtra(PARENT_Id))

        // Falls back to 0 when the caller put no function type.
        bundle.putInt(FUNCTION_TYPE, intent.getIntExtra(FUNCTION_TYPE, 0))

        //获取需要显示的fragment
        if (!intent.getStringExtra(ORDER_ID)!!.isEmpty()) {
            // 根据OrderId 参数显示清运单信息
            graph.startDestination = R.id.clearanceOrderDetailsFragment
        } else  if (!intent.getStringExtra(TRANSPORT_ID)!!.isEmpty() || intent.getStringExtra(STATE_TYPE)=="11") {
            // 根据TRANSPORT_ID 参数显示运输单信息
            graph.startDestination = R.id.clearanceOrderDetailsFragment
        } else {
            // 未进行清运单录入信息的时候进入信息录入页面
            graph.startDestination = R.id.sortingCategorySelectFragment
        }

        // The bundle becomes the arguments of the chosen start destination. For example,
        // actionStart(context, sortingId = "s1") leaves orderId, transportId and stateType as "",
        // so both checks fail and sortingCategorySelectFragment opens.
        controller.setGraph(graph, bundle)
    }

    companion object {

        const val SORTING_ID = "sortingId"
        const val ORDER_ID = "orderId"
        const val TRANSPORT_ID = "transportId"

        const val STATE_TYPE = "stateType"
        const val USER_STATUS = "userStatus"
        const val PARENT_Id = "parentId"

        const val FUNCTION_TYPE = "functionType" // 功能

        /**
         * Every String parameter defaults to "", and userStatus defaults to "1", so the order and
         * transport IDs read with !! in initView are always present when the activity is started
         * here.
         */
        fun actionStart(
            context: Context, sortingId: String = "", orderId: String = "",
            transportId: String = "", functionType: Int = 0,
            stateType: String = "",
            userStatus: String = "1") {
            val intent = Intent(context, SortingClearingActivity::class.java)
            intent.putExtra(SORTING_ID, sortingId)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(TRANSPORT_ID, transportId)
            intent.putExtra(FUNCTION_TYPE, functionType)
            intent.putExtra(STATE_TYPE, stateType)
            intent.putExtra(USER_STATUS, userStatus)
            context.startActivity(intent)
        }

    }
}
