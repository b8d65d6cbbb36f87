/*
 * Holds the Gson-mapped payload of a large-item list: item and storey-fee lists, which may be null
 * and need checks, plus storey, index and is_free_order integers.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LargeData(
    @SerializedName("itemList")
    var itemList: MutableList<LargeItem>?,
    @SerializedName("storeyFee")
    var storeyFee: MutableList<StoreyItem>?,
    @SerializedName("storey")
    var storey: Int = 0,
    @SerializedName("index")
    var index: Int = 0,
    @SerializedName("is_free_order")
    var isFreeOrder: Int = 0
) : Serializable
