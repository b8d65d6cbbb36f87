/*
 * Holds one category line of an order, mapped from camelCase JSON keys, with its amount, price,
 * weight and count all kept as text.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class OrderCategory (
    @SerializedName("actualAmount")
    var actualAmount: String = "",
    @SerializedName("categoryName")
    var categoryName: String = "",
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("price")
    var price: String = "",
    @SerializedName("weight")
    var weight: String = "",
    @SerializedName("num")
    var num: String = ""
)
