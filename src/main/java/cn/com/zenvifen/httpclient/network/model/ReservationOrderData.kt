/*
 * Holds one page of reservation orders read from JSON. The snake_case key total_page maps to
 * totalPage as an Int, while total stays a String.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ReservationOrderData(
    @SerializedName("list")
    var list: List<ReservationOrderInfo>?,
    @SerializedName("total")
    var total: String?,
    @SerializedName("total_page")
    var totalPage: Int?
)
