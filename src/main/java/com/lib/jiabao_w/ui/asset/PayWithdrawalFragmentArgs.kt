/*
 * Holds a single integer type argument and converts it to and from a Bundle under the key "type",
 * with 0 as the default.
 */
package com.lib.jiabao_w.ui.asset

import android.os.Bundle

import androidx.navigation.NavArgs

data class PayWithdrawalFragmentArgs(
    val type: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("type", this.type)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayWithdrawalFragmentArgs {
            bundle.classLoader = PayWithdrawalFragmentArgs::class.java.classLoader
            val __type : Int
            // A missing key gives 0, which matches the constructor default.
            if (bundle.containsKey("type")) {
                __type = bundle.getInt("type")
            } else {
                __type = 0
            }
            return PayWithdrawalFragmentArgs(__type)
        }
    }
}
