/*
 * Summarizes a pack status reply: totals, prices and codes for the whole batch, plus a list of
 * PackInfo entries, each mapped by Gson from a JSON key.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Counts, weights and money values are strings, and list is nullable, so an absent list stays null
 * rather than empty.
 */
data class PackStatusData(

    @SerializedName("cateName")
    var cateName: String?,

    @SerializedName("diffPrice")
    var diffPrice: String?,

    @SerializedName("impurityWeight")
    var impurityWeight: String?,

    @SerializedName("list")
    var list: List<PackInfo>?,

    @SerializedName("packTotalNum")
    var packTotalNum: String?,

    @SerializedName("parentName")
    var parentName: String?,

    @SerializedName("price")
    var price: String?,

    @SerializedName("serial")
    var serial: String?,

    @SerializedName("status")
    var status: String?,

    @SerializedName("totalAmount")
    var totalAmount: String?,

    @SerializedName("totalWeight")
    var totalWeight: String?,

    @SerializedName("appealCode")
    var appealCode: String?
)
