/*
 * Holds one order record that Gson reads from JSON. Every value is kept as a string, including
 * weights, amounts and counts, so callers must parse any numbers themselves.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON stay empty strings. totalWeight reads newTotalWeight, and payPackWeight reads
 * newPayPackWeight.
 */
data class OrderInfo(
    @SerializedName("block")
    var block: String = "",
    @SerializedName("carNumber")
    var carNumber: String = "",
    @SerializedName("createdAt")
    var createdAt: String = "",
    @SerializedName("driverName")
    var driverName: String = "",
    @SerializedName("packNum")
    var packNum: String = "",
    @SerializedName("serial")
    var serial: String = "",
    @SerializedName("sortName")
    var sortName: String = "",
    @SerializedName("status")
    var status: String = "",
    @SerializedName("totalAmount")
    var totalAmount: String = "",
    @SerializedName("newTotalWeight")
    var totalWeight: String = "",
    @SerializedName("impNUm")
    var impNUm: String = "",
    @SerializedName("newTotal")
    var newTotal: String = "",
    @SerializedName("impurityWeight")
    var impurityWeight: String = "",
    @SerializedName("losePackNum")
    var losePackNum: String = "",
    @SerializedName("payPackNum")
    var payPackNum: String = "",
    @SerializedName("newPayPackWeight")
    var payPackWeight: String = "",
    @SerializedName("setPackNum")
    var setPackNum: String = ""
)
