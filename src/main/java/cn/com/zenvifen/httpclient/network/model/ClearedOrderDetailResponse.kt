/*
 * Wraps a response whose data key parses into AllData, alongside nullable message and timestamp
 * strings.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ClearedOrderDetailResponse(
    @SerializedName("data")
    var `data`: AllData?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("timestamp")
    var timestamp: String?
) : BaseResponse()
