/*
 * Describes one storey entry parsed from JSON; is_have_elevator and is_free_order arrive as
 * nullable Ints rather than booleans, price arrives as text, and storey_fee is numeric.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StoreyItem(
    @SerializedName("is_have_elevator")
    var isHaveElevator: Int?,
    @SerializedName("label")
    var label: String?,
    @SerializedName("price")
    var price: String?,
    @SerializedName("storey")
    var storey: Int?,
    @SerializedName("storey_fee")
    var storeyFee: Int?,
    @SerializedName("is_free_order")
    var isFreeOrder: Int?
) : Serializable
