package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * @param list 已清除的订单列表
 */
data class ClearedOrderData(

    @SerializedName("list")
    var list: List<OrderInfo>?,

    @SerializedName("page")
    var page: String?,

    @SerializedName("total")
    var total: String?,

    @SerializedName("total_page")
    var totalPage: Int?

)
