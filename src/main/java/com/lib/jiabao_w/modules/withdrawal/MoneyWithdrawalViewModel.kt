/*
 * Declares a ViewModel subclass with no state or behavior of its own.
 */
package com.lib.jiabao_w.modules.withdrawal

import androidx.lifecycle.ViewModel

class MoneyWithdrawalViewModel : ViewModel() {
}
