/*
 * Response that carries DetailData under data and a nullable error_code; it extends BaseResponse
 * and is marked Serializable.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WarehouseStatisticsDetailResponse(
        @SerializedName("data")
        var data: DetailData?,
        @SerializedName("error_code")
        var errorCode: Int?
) : BaseResponse(), Serializable
