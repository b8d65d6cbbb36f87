/*
 * Activity that hosts the resource pack screens, using the layout from getLayoutID. When initView
 * runs, it requests Bluetooth and location permissions in one batch.
 */
package com.lib.jiabao_w.modules.weigh.resourcepack

import android.Manifest
import android.content.Context
import android.content.Intent
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.tbruyelle.rxpermissions2.RxPermissions

class ResourcePackActivity : BaseCommonActivity() {

    override fun initView() {
        // The subscribe block is empty, so whether the permissions are granted or denied is not
        // acted on here.
        RxPermissions(this).request(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_PRIVILEGED,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe {}
    }

    override fun getLayoutID(): Int = R.layout.activity_resource_pack

    companion object {
        const val CUSTOMER_ID = "customer_id"
        const val CUSTOMER_PHONE = "phone_number"

        /**
         * Starts the activity with no extras, so this call does not supply CUSTOMER_ID or
         * CUSTOMER_PHONE.
         */
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, ResourcePackActivity::class.java))
        }
    }
}
