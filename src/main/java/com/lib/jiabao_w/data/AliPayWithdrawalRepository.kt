/*
 * Declares a class with no members, state or behaviour.
 */
package com.lib.jiabao_w.data

class AliPayWithdrawalRepository {
}
