/*
 * Maps a JSON reply with a data object, a message and a timestamp, plus any fields BaseResponse
 * declares.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class RecycleOrderListResponse(
    @SerializedName("data")
    var data: RecycleAsstOrderData?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("timestamp")
    var timestamp: String?
) : BaseResponse()
