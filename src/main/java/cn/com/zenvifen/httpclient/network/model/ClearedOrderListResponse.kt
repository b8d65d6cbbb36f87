/*
 * Wraps a response whose data key parses into ClearedOrderData, with nullable message and
 * timestamp strings.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ClearedOrderListResponse(
    @SerializedName("data")
    var data: ClearedOrderData?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("timestamp")
    var timestamp: String?
) : BaseResponse()
