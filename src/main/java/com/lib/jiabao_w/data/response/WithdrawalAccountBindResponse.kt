/*
 * Holds the code, message and bound account data returned by the bind request.
 */
package com.lib.jiabao_w.data.response

import com.google.gson.annotations.SerializedName

data class WithdrawalAccountBindResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("msg")
    val msg: String
)
