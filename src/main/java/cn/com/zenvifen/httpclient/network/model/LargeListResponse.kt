package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, with LargeData, LargeItem and StoreyItem, lets it travel in a Bundle.
 */
data class LargeListResponse(
        @SerializedName("data")
        var data: LargeData?,
) : BaseResponse(), Serializable
