/*
 * Wraps one CheckOutData page as the data payload of a BaseResponse.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class CheckOutResponse(

	@field:SerializedName("data")
	var data: CheckOutData?

) : BaseResponse()
