/*
 * Holds the cardholder, number and platform returned after binding an account.
 */
package com.lib.jiabao_w.data.response

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("cardholder")
    val cardholder: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("platform")
    val platform: String
)
