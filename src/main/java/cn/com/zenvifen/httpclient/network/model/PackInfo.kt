/*
 * Describes one entry of the list carried by PackStatusData, decoded by Gson from JSON keys that
 * match the property names.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Weights, amounts and status values all arrive as nullable strings, so callers must parse any
 * numbers themselves and handle null when a key is absent.
 */
data class PackInfo(

    @SerializedName("actualAmount")
    var actualAmount: String?,

    @SerializedName("cateId")
    var cateId: String?,

    @SerializedName("cateName")
    var cateName: String?,

    @SerializedName("centerWeight")
    var centerWeight: String?,

    @SerializedName("content")
    var content: String?,

    @SerializedName("driverStatus")
    var driverStatus: String?,

    @SerializedName("impurityWeight")
    var impurityWeight: String?,

    @SerializedName("packCode")
    var packCode: String?,

    @SerializedName("typeCode")
    var typeCode: String?,

    @SerializedName("serial")
    var serial: String?,

    @SerializedName("status")
    var status: String?,

    @SerializedName("statusName")
    var statusName: String?,

    @SerializedName("weight")
    var weight: String?
)
