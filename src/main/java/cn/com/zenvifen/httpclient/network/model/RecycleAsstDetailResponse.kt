/*
 * Wraps one order detail with the server's message and timestamp, on top of BaseResponse.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * data is null when the JSON has no data key.
 */
data class RecycleAsstDetailResponse(
        @SerializedName("data") var data: RecycleAsstDetailData?,
        @SerializedName("message") var message: String?,
        @SerializedName("timestamp") var timestamp: String?
) : BaseResponse(), Serializable
