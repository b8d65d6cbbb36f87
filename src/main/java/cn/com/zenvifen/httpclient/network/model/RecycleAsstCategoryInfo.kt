/*
 * Holds one category line of a recycling order as parsed by Gson, such as amount, price, weight
 * and status, all kept as strings.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson keeps "" and
 * select = true for keys missing from the JSON.
 */
data class RecycleAsstCategoryInfo(
        @SerializedName("amount") var amount: String = "",
        @SerializedName("price") var price: String = "",
        @SerializedName("secondName") var secondName: String = "",
        @SerializedName("serial") var serial: String = "",
        @SerializedName("weight") var weight: String = "",
        @SerializedName("status") var status: String = "",
        var select: Boolean = true  // 是否选中的 flag
) : Serializable {
}
