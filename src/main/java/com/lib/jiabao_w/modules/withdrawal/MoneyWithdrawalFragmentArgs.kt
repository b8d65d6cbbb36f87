/*
 * Converts the single "type" argument between a Bundle and the fragment's navArgs.
 */
package com.lib.jiabao_w.modules.withdrawal

import android.os.Bundle
import androidx.navigation.NavArgs

data class MoneyWithdrawalFragmentArgs(val type: Int = 0) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("type", this.type)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoneyWithdrawalFragmentArgs {
            bundle.classLoader = MoneyWithdrawalFragmentArgs::class.java.classLoader
            val __type : Int
            // A bundle without "type" yields 0. The activity always puts the key, so a missing
            // extra arrives as -1 instead.
            if (bundle.containsKey("type")) {
                __type = bundle.getInt("type")
            } else {
                __type = 0
            }
            return MoneyWithdrawalFragmentArgs(__type)
        }
    }
}
