package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * 分享详情数据
 */
data class InvitationResponse(
    @SerializedName("currPage")
    var currPage: Int?,
    @SerializedName("data")
    var data: InvitationData?,
    @SerializedName("total")
    var total: Int?,
    @SerializedName("totalPage")
    var totalPage: Int?
) : BaseResponse()
