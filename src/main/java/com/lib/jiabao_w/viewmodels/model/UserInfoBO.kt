/*
 * Wraps a user data response and returns the balance string from it.
 */
package com.lib.jiabao_w.viewmodels.model

import cn.com.zenvifen.httpclient.network.model.UserDataResponse

class UserInfoBO(var response: UserDataResponse) {

    //余额
    fun getBalance(): String {
        return response.data.balance
    }
}
