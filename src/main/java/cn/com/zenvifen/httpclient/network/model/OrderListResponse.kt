package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * 订单列表
 */
data class OrderListResponse(
    @SerializedName("data")
    val `data`: OrderData,
    @SerializedName("message")
    val message: String,
    @SerializedName("timestamp")
    val timestamp: String
) : BaseResponse()
