/*
 * Response envelope for location lists, holding nullable data and a nullable error_code and
 * extending BaseResponse.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class PointLocationResponse(
		@SerializedName("data") var data : PointLocationData?,
		@SerializedName("error_code") var errorCode : Int?
) : BaseResponse()
