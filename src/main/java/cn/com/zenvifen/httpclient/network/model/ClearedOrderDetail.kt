/*
 * Holds one cleared package row parsed by Gson, with each snake_case JSON key bound to a camelCase
 * property. ClearedOrderInfo holds a list of these rows.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves keys that are absent from the JSON as null. Price
 * and weight arrive as strings, and status is the only Int.
 */
data class ClearedOrderDetail(
    @SerializedName("first_id")
    var firstId: String?,
    @SerializedName("first_name")
    var firstName: String?,
    @SerializedName("pack_time")
    var packTime: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("package_code")
    var packageCode: String?,
    @SerializedName("price")
    var price: String?,
    @SerializedName("second_id")
    var secondId: String?,
    @SerializedName("second_name")
    var secondName: String?,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("weight")
    var weight: String?
) : BaseResponse()
