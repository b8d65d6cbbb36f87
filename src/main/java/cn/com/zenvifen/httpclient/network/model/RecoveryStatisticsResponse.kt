/*
 * Response envelope holding nullable statistics data and a nullable error_code, and extending
 * BaseResponse.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class RecoveryStatisticsResponse(
		@SerializedName("data") var data : RStatisticsData?,
		@SerializedName("error_code") var errorCode : Int?
) : BaseResponse()
