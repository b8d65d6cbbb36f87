/*
 * Maps one JSON entry holding a category's name, icon, price, weight, count, type code and actual
 * amount, all kept as strings.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to an empty string, so a key missing from the JSON leaves "".
 */
data class CategoryList(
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
    var num: String = "",
    @SerializedName("typeCode")
    var typeCode: String = ""
)
