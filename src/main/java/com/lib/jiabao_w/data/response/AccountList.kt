/*
 * Wraps the list of withdrawal accounts found under the "list" key.
 */
package com.lib.jiabao_w.data.response

import com.google.gson.annotations.SerializedName

data class AccountList(
    @SerializedName("list")
    val list: List<AccountInfo>
)
