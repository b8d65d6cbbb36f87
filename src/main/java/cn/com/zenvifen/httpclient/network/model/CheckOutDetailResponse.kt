/*
 * Wraps CheckOutDetailData as the data payload of a BaseResponse.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class CheckOutDetailResponse(

	@field:SerializedName("data")
	var data: CheckOutDetailData?

) : BaseResponse()
