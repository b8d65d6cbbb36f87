/*
 * Gson model of a reserve action reply: BaseResponse plus nullable data, message and timestamp
 * keys.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ReserveActionResponse(
    @SerializedName("data")
     var `data`: ReserveActionData?,
    @SerializedName("message")
     var message: String?,
    @SerializedName("timestamp")
     var timestamp: String?
): BaseResponse()
