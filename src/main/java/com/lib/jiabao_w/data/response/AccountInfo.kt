/*
 * Holds one withdrawal account from a response: its holder, number, platform, id and display
 * colour and icon, each mapped by Gson from the JSON key of the same name.
 */
package com.lib.jiabao_w.data.response

import com.google.gson.annotations.SerializedName

data class AccountInfo(
    @SerializedName("cardholder")
    val cardholder: String,
    @SerializedName("color")
    val color: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("withdraw_type")
    val withdraw_type: String
)
