/*
 * Response that holds StatisticsData under the data key and a nullable error_code; it extends
 * BaseResponse and is marked Serializable.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WarehouseStatisticsResponse(
        @SerializedName("data")
        var `data`: StatisticsData?,
        @SerializedName("error_code")
        var errorCode: Int?
) : BaseResponse(), Serializable
