package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * 物品明细
 */
data class GoodsDetailResponse(
    @SerializedName("data")
    var `data`: GoodsDetail?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("timestamp")
    var timestamp: String?
) : BaseResponse()
