/*
 * Exposes one navigation action from the withdrawal screen to the Alipay bind screen, with no
 * arguments.
 */
package com.lib.jiabao_w.modules.withdrawal

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lib.jiabao_w.R

class MoneyWithdrawalFragmentDirections private constructor() {
    companion object {
        fun moneyWithdrawalFragmentToAliPayBindFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.moneyWithdrawalFragment_to_aliPayBindFragment)
    }
}
