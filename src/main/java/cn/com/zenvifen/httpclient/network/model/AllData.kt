/*
 * Holds one record decoded from JSON by Gson, where each @SerializedName annotation ties a JSON
 * key to a Kotlin property. Every scalar field is a nullable String, including weights, counts and
 * amounts, so callers must parse numbers themselves and handle null when a key is absent. The
 * nested "list" array decodes into AccountingInfo items.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Property names follow their keys except totalWeight, which reads the JSON key "newTotalWeight",
 * so renaming a property leaves decoding unchanged while changing a key string does not. Being a
 * data class, equality and copy() cover every constructor property.
 */
data class AllData(
    @SerializedName("address")
    var address: String?,
    @SerializedName("arriveTime")
    var arriveTime: String?,
    @SerializedName("block")
    var block: String?,
    @SerializedName("carNumber")
    var carNumber: String?,
    @SerializedName("carSerial")
    var carSerial: String?,
    @SerializedName("createdAt")
    var createdAt: String?,
    @SerializedName("driverName")
    var driverName: String?,
    @SerializedName("driverPhone")
    var driverPhone: String?,
    @SerializedName("impNUm")
    var impNUm: String?,
    @SerializedName("impurityWeight")
    var impurityWeight: String?,
    @SerializedName("losePackNum")
    var losePackNum: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("packSerial")
    var packSerial: String?,
    @SerializedName("packTotalNum")
    var packTotalNum: String?,
    @SerializedName("newTotalPiece")
    var newTotalPiece: String?,
    @SerializedName("payPackAmount")
    var payPackAmount: String?,
    @SerializedName("payPackNum")
    var payPackNum: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("pickTime")
    var pickTime: String?,
    @SerializedName("serial")
    var serial: String?,
    @SerializedName("setPackNum")
    var setPackNum: String?,
    @SerializedName("sortName")
    var sortName: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("totalAmount")
    var totalAmount: String?,
    @SerializedName("newTotalWeight")
    var totalWeight: String?,
    @SerializedName("updatedAt")
    var updatedAt: String?,
    @SerializedName("list")
    var list: List<AccountingInfo>?
)
