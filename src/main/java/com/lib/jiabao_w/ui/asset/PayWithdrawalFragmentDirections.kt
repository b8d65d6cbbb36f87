/*
 * Provides the navigation action from the withdrawal fragment to the bind fragment, with no
 * arguments attached.
 */
package com.lib.jiabao_w.ui.asset

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.lib.jiabao_w.R

/**
 * The private constructor leaves the companion function as the only way to use this class.
 */
class PayWithdrawalFragmentDirections private constructor() {
    companion object {
        fun actionAliPayWithdrawalFragmentToAliPayBindFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_ali_pay_withdrawal_fragment_to_ali_pay_bind_fragment)
    }
}
