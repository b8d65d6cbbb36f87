package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * 已清零用户的清零信息实体类
 */
data class SubscriberInfo(
    @SerializedName("address")
    var address: String?,
    @SerializedName("block_id")
    var blockId: String?,
    @SerializedName("block_name")
    var blockName: String?,
    @SerializedName("count")
    var count: String?,
    @SerializedName("serial")
    var serial: String?,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("total_money")
    var totalMoney: String?,
    @SerializedName("weight")
    var weight: String?
)
