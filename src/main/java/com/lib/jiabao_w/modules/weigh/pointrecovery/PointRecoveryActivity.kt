/*
 * Opens the point-recovery flow. A caller starts it through actionStart, which puts the customer,
 * phone, bulk and type extras on the Intent. initView then asks for Bluetooth and location
 * permissions and copies the extras into a Bundle. It picks the navigation graph for the hosted
 * NavHostFragment and passes that Bundle as the start destination's arguments.
 */
package com.lib.jiabao_w.modules.weigh.pointrecovery

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.tbruyelle.rxpermissions2.RxPermissions

class PointRecoveryActivity : BaseCommonActivity() {
    @SuppressLint("CheckResult")
    override fun initView() {
        // The subscriber does nothing with the result, so the graph setup below runs at once
        // without waiting for the user's answer.
        RxPermissions(this)
            .request(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_PRIVILEGED,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe {

            }
        val bundle = Bundle()
        // These keys ("customer_id", "phone_number") are the ones
        // PointRecoveryCategorySelectFragmentArgs.fromBundle requires, and a missing one makes it
        // throw.
        bundle.putString(CUSTOMER_ID, intent.getStringExtra(CUSTOMER_ID))
        bundle.putString(CUSTOMER_PHONE, intent.getStringExtra(CUSTOMER_PHONE))
        //这里才是关键，利用NavHostFragment拿到NavController
        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.pointRecovery_nav_fragment) as NavHostFragment
        val navController = hostFragment.navController

        // A missing extra reads as 0, so the plain recovery graph is used.
        val type = intent.getIntExtra(RECYCLE_TYPE, 0)
        if (type == 0) {
            navController.setGraph(R.navigation.nav_resource_recovery, bundle)
        } else {
            // Only the reserve graph gets "bulk_id". Where it is absent, the argument class falls
            // back to an empty bulkId.
            bundle.putString(BULK_ID, intent.getStringExtra(BULK_ID))
            navController.setGraph(R.navigation.nav_reserve_resource_recovery, bundle)
        }

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_point_recovery
    }

    companion object {
        const val CUSTOMER_ID = "customer_id"
        const val RECYCLE_TYPE = "recycle_type"
        const val BULK_ID = "bulk_id"
        const val CUSTOMER_PHONE = "phone_number"

        // 需要传入的参数, 实际使用根据需求来
        fun actionStart(context: Context, customerId: String, phoneNumber:String, recycleType: Int = 0, bulkId: String) {
            // All four extras are always written, bulkId included, even when recycleType is 0 and
            // the activity ignores it.
            val intent = Intent(context, PointRecoveryActivity::class.java)
            intent.putExtra(CUSTOMER_ID, customerId)
            intent.putExtra(CUSTOMER_PHONE, phoneNumber)
            intent.putExtra(BULK_ID, bulkId)
            intent.putExtra(RECYCLE_TYPE, recycleType)
            context.startActivity(intent)
        }

    }
}
