/*
 * Gson model of a reserve order detail reply; each key may be absent, leaving its field null.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ReserveOrderDetailResponse(
    @SerializedName("data")
     var `data`: ReserveOrderDetailData?,
    @SerializedName("message")
     var message: String?,
    @SerializedName("timestamp")
     var timestamp: String?
): BaseResponse()
