package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * 查询绑定用户的清零信息 返回响应实体类
 */
data class SubscriberClearedOrderListResponse(
    @SerializedName("data")
    var data: SubscriberData?,
    @SerializedName("error_code")
    var errorCode: Int?
) : BaseResponse()
