package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable lets it travel in a Bundle, but LargeData and LargeItem are not Serializable
 * themselves.
 */
data class LargeListResponse(
        @SerializedName("data")
        var data: LargeData?,
) : BaseResponse(), Serializable
