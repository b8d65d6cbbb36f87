/*
 * Holds one package record decoded by Gson; every field is a nullable string, so a missing key
 * leaves that field null.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key qrCode fills packageCode, so the wire name and the Kotlin name differ.
 */
data class PackData(

    @SerializedName("id")
    var id: String?,

    @SerializedName("cateName")
    var cateName: String?,

    @SerializedName("qrCode")
    var packageCode: String?,

    @SerializedName("showPackCode")
    var showPackCode: String?,

    @SerializedName("weight")
    var weight: String?,

    @SerializedName("name")
    var name: String?,

    @SerializedName("createdAt")
    var createdAt: String?,

    @SerializedName("phone")
    var phone: String?
)
